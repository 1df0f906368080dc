package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services class under its shrunk name that no served library holds in this
 * shape: a merged base whose constructor takes the kind of its subclass (app.location's
 * LocationApiException passes 0).
 */
public class u_2 {
    public final int kind;

    public u_2(int kind) {
        this.kind = kind;
    }
}
