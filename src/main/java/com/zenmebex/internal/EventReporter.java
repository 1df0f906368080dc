package com.zenmebex.internal;

/**
 * The event reporter that the string-decoding classes reach by reflection: a static field that holds the reporter and
 * a method (int code, Long value), both under hidden names. With the names unresolved the lookups find nothing here.
 */
public class EventReporter {
}
