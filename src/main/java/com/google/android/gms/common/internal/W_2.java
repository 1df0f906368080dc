package com.google.android.gms.common.internal;

/**
 * The Play services version that this app's manifest declares: read once under the lock a (b
 * tells that the read was made), kept in c; 0 while the manifest names none.
 */
public final class W_2 {
    public static final Object a = new Object();
    public static boolean b;
    public static int c;

    private W_2() {
    }
}
