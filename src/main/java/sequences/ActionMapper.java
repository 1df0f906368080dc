package sequences;

import app.channel2.N0_2;

import app.base.y_2;

public final class ActionMapper implements J6.l_2 {
    public final int kind;

    public ActionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 returns a Boolean, usable as a predicate. Kinds 1 to 27 ignore the argument and
        // return y_2.a. Kind 28 and every other value return null.
        switch (this.kind) {
            case 0:
                // TRUE exactly when the argument is null.
                return Boolean.valueOf(obj == null);

            case 1:
                return y_2.a;

            case 2:
                return y_2.a;

            case 3:
                return y_2.a;

            case 4:
                return y_2.a;

            case 5:
                return y_2.a;

            case 6:
                return y_2.a;

            case 7:
                return y_2.a;

            case 8:
                return y_2.a;

            case 9:
                return y_2.a;

            case 10:
                return y_2.a;

            case 11:
                return y_2.a;

            case 12:
                return y_2.a;

            case 13:
                return y_2.a;

            case 14:
                return y_2.a;

            case 15:
                return y_2.a;

            case 16:
                return y_2.a;

            case 17:
                return y_2.a;

            case 18:
                return y_2.a;

            case 19:
                return y_2.a;

            case 20:
                return y_2.a;

            case 21:
                return y_2.a;

            case 22:
                return y_2.a;

            case 23:
                return y_2.a;

            case 24:
                return y_2.a;

            case 25:
                return y_2.a;

            case 26:
                return y_2.a;

            case 27:
                return y_2.a;

            case 28:
                return null;
            default:
                int status = N0_2.h;
                return null;
        }

    }
}
