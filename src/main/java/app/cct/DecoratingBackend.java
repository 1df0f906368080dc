/*
 * Takes one EventRecord and returns its decorated form as an untyped object.
 */
package app.cct;

import app.transportmodel.EventRecord;

/**
 * A transport backend that decorates each event before it is stored.
 */
public interface DecoratingBackend {
    Object decorate(EventRecord event);
}
