/*
 * Immutable pair of a name and an annotation map; the map is stored as given, so later changes the
 * caller makes to it show through.
 */
package app.schema;

import java.util.Map;

/**
 * A field's name and its annotations, keyed by annotation type.
 */
public final class FieldDescriptor {
    public final Map annotations;
    public final String name;

    public FieldDescriptor(Map annotations, String name) {
        this.annotations = annotations;
        this.name = name;
    }
}
