/*
 * Static Java entry points over kotlin.ResultKt, so code that handles Result values as plain
 * Objects can check and build them.
 */
package com.google.crypto.tink.internal;

import kotlin.ResultKt;

/**
 * kotlin's Result helpers under the renamed name that the Kotlin state machines call (Kotlin code
 * cannot reach ResultKt, which the standard library keeps internal): q is throwOnFailure, e createFailure; isFailure
 * tells a failure (the renamed Result.Failure check).
 */
public final class u_2 {
    private u_2() {
    }

    public static void q(Object result) {
        // Returns normally for a success value; for a Failure it throws the wrapped exception.
        ResultKt.throwOnFailure(result);
    }

    public static Object e(Throwable exception) {
        // The returned Failure box is meant to be stored or returned where a Result value is
        // expected, not thrown.
        return ResultKt.createFailure(exception);
    }

    public static boolean isFailure(Object result) {
        // A success Result is held as its bare value, so any object that is not a Failure, null
        // included, counts as success.
        return result instanceof kotlin.Result.Failure;
    }
}
