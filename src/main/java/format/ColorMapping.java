/*
 * Translates ISO colour codes into the player's colour ids using plain switches. Several codes can
 * share one id, and any code that is not listed gives -1.
 */
package format;

/**
 * ISO colour primaries and transfer characteristics as colour space and transfer ids; -1 for no mapping.
 */
public final class ColorMapping {
    private ColorMapping() {
    }

    public static int colorSpaceFromIso(int primaries) {
        switch (primaries) {
            // Primaries 4 through 7 all map to 2, so the mapping cannot be reversed uniquely.
            case 1:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            case 9:
                return 6;
            default:
                return -1;
        }
    }

    public static int colorTransferFromIso(int transfer) {
        switch (transfer) {
            // Transfers 1, 6 and 7 share id 3. For example, 7 gives 3 and 8 falls to the default,
            // -1.
            case 1:
            case 6:
            case 7:
                return 3;
            case 4:
                return 10;
            case 13:
                return 2;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }
}
