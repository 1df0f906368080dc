/*
 * A plain mutable result; a fresh instance has all three fields at 0, which means load none.
 */
package app.dynamite;

/**
 * A version policy's choice: the bundled (fallback) and Play services versions of a module, and
 * which to load: -1 the bundled one, 1 the Play services one, 0 none.
 */
public final class ModuleResult {
    public int fallbackVersion;
    public int version;
    public int loadType;
}
