/*
 * Both fields are public and mutable, and periodId stays null until it is assigned.
 */
package app.source;

/**
 * Where media source events go: the window and period.
 */
public class SourceEventTarget {
    public int windowIndex;
    public PeriodKey periodId;
}
