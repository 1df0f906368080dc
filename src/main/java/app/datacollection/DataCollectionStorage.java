/*
 * One mutable flag, false until set, with no storage of its own.
 */
package app.datacollection;

/**
 * Whether automatic data collection is enabled.
 */
public class DataCollectionStorage {
    public boolean enabled;
}
