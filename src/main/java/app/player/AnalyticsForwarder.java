/*
 * Holds a mutable collector reference, null until assigned, to which events are forwarded.
 */
package app.player;

import app.analytics.AnalyticsCollector;

/**
 * Forwards player events to the analytics collector.
 */
public class AnalyticsForwarder {
    public AnalyticsCollector collector;
}
