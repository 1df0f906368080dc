package plugin.noop;

import engine.EngineBinding;
import engine.EnginePlugin;

/**
 * Meets the plugin contract but does nothing on attach or detach.
 */
public class NoOpPlugin implements EnginePlugin {
    @Override
    public final void onAttachedToEngine(EngineBinding binding) {
        // No-op
    }

    @Override
    public final void onDetachedFromEngine(EngineBinding binding) {
        // No-op
    }
}
