package app.media;

/**
 * A media period of a timeline.
 */
public class PeriodInfo {
}
