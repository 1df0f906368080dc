/*
 * Builds a table from each ActionType constant's ordinal to a case number from 1 to 9, so code can
 * branch on a stable small integer instead of on the ordinal.
 */
package com.zenmebex.liveness.sdk.core.model;

public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$com$zenmebex$liveness$sdk$core$model$ActionType;

    static {
        // Sized from values() so that every ordinal is a valid index; any constant not listed
        // below keeps slot value 0.
        int[] ordinals = new int[ActionType.values().length];
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and the rest are still filled.
        try {
            ordinals[ActionType.CASE_ONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_TWO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_THREE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_FOUR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_FIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_SIX.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_SEVEN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_EIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActionType.CASE_NINE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // The array is assigned to the public field only after every slot has been set.
        $SwitchMap$com$zenmebex$liveness$sdk$core$model$ActionType = ordinals;
    }
}
