/*
 * Each call returns a new container, so no object or array is shared between parses.
 */
package config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jose4j.json.internal.json_simple.parser.ContainerFactory;

/**
 * Containers for JsonParser: every JSON object becomes a UniqueKeyMap, so a repeated name fails
 * the parse, and every array an ArrayList.
 */
public final class MapFactory implements ContainerFactory {
    @Override
    public Map createObjectContainer() {
        return new UniqueKeyMap();
    }

    /**
     * creatArrayContainer is the name that ContainerFactory declares, as the override requires.
     */
    @Override
    public List creatArrayContainer() {
        return new ArrayList();
    }
}
