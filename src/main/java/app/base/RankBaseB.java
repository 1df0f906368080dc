/*
 * Abstract raw Comparable base holding ZERO; loading it constructs a discarded RankHolderB.
 */
package app.base;

/**
 * Defines base rank.
 */
public abstract class RankBaseB implements Comparable {

    public static final int ZERO = 0;

    static {
        new RankHolderB(0);
    }
}
