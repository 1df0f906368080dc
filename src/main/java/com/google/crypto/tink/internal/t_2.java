/*
 * Holds one static helper over a media queue, j, which is not instantiable because of its private
 * constructor.
 */
package com.google.crypto.tink.internal;

import app.media.PeriodInfo;
import app.source.PeriodKey;
import com.google.common.collect.ImmutableList;

/**
 * Media queue helpers under a shrunk name: j finds the player's current media period in the queue; how is not in the first commit.
 */
public final class t_2 {
    private t_2() {
    }

    public static PeriodKey j(Object player, ImmutableList<?> queue, PeriodKey playingPeriod, PeriodInfo period) {
        // Every call throws, so callers get no period key back.
        throw new UnsupportedOperationException("not in the first commit");
    }
}
