/*
 * Maps ProcessingMode ordinals to fixed case numbers, REMOTE to 1 and LOCAL to 2, so switches keep
 * working if constants are reordered; a constant missing at run time leaves 0.
 */
package com.zenmebex.liveness.sdk.network;

import com.zenmebex.internal.ProcessingMode;

public abstract class SwitchMapHolder {

    public static final int[] $SwitchMap$com$zenmebex$internal$ProcessingMode;

    static {
        int[] mapping = new int[ProcessingMode.values().length];
        try {
            mapping[ProcessingMode.REMOTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProcessingMode.LOCAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenmebex$internal$ProcessingMode = mapping;
    }
}
