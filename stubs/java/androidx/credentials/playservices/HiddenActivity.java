/*
 * Unlike the library's HiddenActivity, this class is not an Activity, so it can't be started.
 */
package androidx.credentials.playservices;

/**
 * Stand-in for androidx.credentials' Play services hidden activity (the library is not served here): c is its main-thread handle under a shrunk name.
 */
public class HiddenActivity {
    public static Object c;
}
