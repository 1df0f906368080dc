/*
 * Single-method callback that receives whether a flag is enabled.
 */
package flags;

/**
 * Told of a flag.
 */
public interface FlagCallback {
    void onFlag(boolean enabled);
}
