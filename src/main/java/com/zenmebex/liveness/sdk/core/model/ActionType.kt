/*
 * Plain enum of nine constants. Declaration order fixes ordinals 0..8, so inserting or reordering
 * constants changes any mapping built on ordinals.
 */
package com.zenmebex.liveness.sdk.core.model

/**
 * The nine action cases that [ActionTypeSwitchMap] maps to 1..9.
 */
enum class ActionType {
    CASE_ONE,
    CASE_TWO,
    CASE_THREE,
    CASE_FOUR,
    CASE_FIVE,
    CASE_SIX,
    CASE_SEVEN,
    CASE_EIGHT,
    CASE_NINE
}
