/*
 * Abstract raw Comparable base holding ZERO; loading it constructs a discarded RankHolderC.
 */
package app.base;

/**
 * Defines base rank.
 */
public abstract class RankBaseC implements Comparable {
   
    public static final int ZERO = 0;

    static {
        new RankHolderC(0);
    }
}
