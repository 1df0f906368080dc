/*
 * register returns a Registry, so calls for several types can be chained.
 */
package app.registry;

import app.schema.ValueWriter;

/**
 * Takes the writer for each type.
 */
public interface Registry {
    Registry register(Class cls, ValueWriter writer);
}
