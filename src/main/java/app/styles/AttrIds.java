/*
 * Holds a fixed table of eleven integer ids in one public static array; the private constructor
 * keeps the class from being instantiated.
 */
package app.styles;

public final class AttrIds {
    public static final int[] ATTR_IDS = {
            16842948,
            16842993,
            2130968741,
            2130968742,
            2130968743,
            2130968744,
            2130968745,
            2130968794,
            2130968891,
            2130968914,
            2130968927,
    };

    private AttrIds() {}
}
