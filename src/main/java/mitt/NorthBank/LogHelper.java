/*
 * Offers log overloads that ignore their arguments and only return the shared returnInt, which is
 * 1 unless reassigned.
 */
package mitt.NorthBank;

public class LogHelper {
    public static int returnInt = 1;

    public static int log() {
        return returnInt;
    }

    public static int log(Object loginfo1) {
        return returnInt;
    }

    public static int log(Object loginfo1, Object loginfo2) {
        return returnInt;
    }

    public static int log(Object loginfo1, Object loginfo2, Object loginfo3) {
        return returnInt;
    }
}
