/*
 * A static, unsynchronized raw map; the private constructor prevents instances, so all access goes
 * through entries.
 */
package app.user;

import java.util.HashMap;

/**
 * Results of the browser sign-in flow kept by key for the process; the result receiver reads the
 * map but keeps nothing in it.
 */
public final class ResultCache {
    public static final HashMap entries = new HashMap();

    private ResultCache() {
    }
}
