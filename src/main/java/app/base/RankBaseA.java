/*
 * Abstract raw Comparable base holding ZERO; loading it constructs a discarded RankHolderA.
 */
package app.base;

/**
 * Defines base rank.
 */
public abstract class RankBaseA implements Comparable {
   
    public static final int ZERO = 0;

    static {
        new RankHolderA(0);
    }
}
