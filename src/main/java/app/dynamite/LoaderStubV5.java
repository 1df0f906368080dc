package app.dynamite;

/**
 * One of the six other version policies that ModuleLoader creates when it loads; nothing loads
 * through it.
 */
public final class LoaderStubV5 {
}
