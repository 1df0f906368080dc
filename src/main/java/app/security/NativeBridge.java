/*
 * Declares two methods implemented in native code through JNI, and exposes a static library-loaded
 * flag through an instance getter.
 */
package app.security;

public class NativeBridge {
    private static boolean libraryLoaded = false;

    public boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public native int nsiq576ak8iddadhlsu7a2qev4(boolean flag);

    public native int fappua0dr3b0gfof2kgdopebod(Object[] args);
}
