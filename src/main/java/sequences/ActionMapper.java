/*
 * Implements a Kotlin one-argument function whose behaviour is fixed by an integer kind chosen at
 * construction. One class therefore stands in for many distinct callbacks, and invoke branches on
 * kind alone.
 */
package sequences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionMapper implements Function1 {
    /**
     * Read on every invoke and fixed once set. The constructor does no range check, so any value
     * outside 0 to 28 reaches the default branch.
     */
    public final int kind;

    public ActionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 returns a Boolean, usable as a predicate. Kinds 1 to 27 ignore the argument and
        // return Unit.INSTANCE. Kind 28 and every other value return null.
        switch (this.kind) {
            case 0:
                // Example: invoke(null) gives Boolean.TRUE and invoke("x") gives Boolean.FALSE. A
                // caller that casts the result to Boolean, as FilteringIterator does with its
                // test, succeeds only with kind 0.
                return Boolean.valueOf(obj == null);

            case 1:
                return Unit.INSTANCE;

            case 2:
                return Unit.INSTANCE;

            case 3:
                return Unit.INSTANCE;

            case 4:
                return Unit.INSTANCE;

            case 5:
                return Unit.INSTANCE;

            case 6:
                return Unit.INSTANCE;

            case 7:
                return Unit.INSTANCE;

            case 8:
                return Unit.INSTANCE;

            case 9:
                return Unit.INSTANCE;

            case 10:
                return Unit.INSTANCE;

            case 11:
                return Unit.INSTANCE;

            case 12:
                return Unit.INSTANCE;

            case 13:
                return Unit.INSTANCE;

            case 14:
                return Unit.INSTANCE;

            case 15:
                return Unit.INSTANCE;

            case 16:
                return Unit.INSTANCE;

            case 17:
                return Unit.INSTANCE;

            case 18:
                return Unit.INSTANCE;

            case 19:
                return Unit.INSTANCE;

            case 20:
                return Unit.INSTANCE;

            case 21:
                return Unit.INSTANCE;

            case 22:
                return Unit.INSTANCE;

            case 23:
                return Unit.INSTANCE;

            case 24:
                return Unit.INSTANCE;

            case 25:
                return Unit.INSTANCE;

            case 26:
                return Unit.INSTANCE;

            case 27:
                return Unit.INSTANCE;

            // Kind 28 has its own case, yet it yields the same null as the default branch.
            case 28:
                return null;
            default:
                return null;
        }

    }
}
