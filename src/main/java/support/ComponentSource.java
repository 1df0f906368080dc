/*
 * descriptor() gives a Descriptor whose Index maps each name to an Integer position.
 */
package support;

import java.util.Map;

/**
 * A component source and the index of names in its descriptor.
 */
public interface ComponentSource {
    interface Index {
        Map<String, Integer> getPositions();
    }

    interface Descriptor {
        Index index();
    }

    Descriptor descriptor();
}
