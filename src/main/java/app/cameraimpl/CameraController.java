/*
 * Keeps listeners in registration order beside a map from each listener to its Executor; both are
 * plain, unsynchronized ArrayList and HashMap instances.
 */
package app.cameraimpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A camera: its state listeners and the executor each is told on.
 */
public class CameraController {
    public static class Callbacks {
        public final List<Object> listeners = new ArrayList<>();
        public final Map<Object, Executor> executors = new HashMap<>();
    }

    public final Callbacks callbacks = new Callbacks();
}
