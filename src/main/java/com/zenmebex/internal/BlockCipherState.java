/*
 * Holds the key-dependent state of a Blowfish-style Feistel cipher, along with loose cursor fields
 * for decoding loops. The keyed constructor XORs the key words into the base subkeys and copies
 * the four base tables. It then encrypts one running two-word block over and over with
 * BlowfishCipher.processBlock, writing each output pair over the subkeys and then over every table
 * entry, so each step uses the entries already replaced. The static helpers forward to
 * BlockCipherRound: mix is the round function and swapKeys reverses the subkey order, each under
 * several names.
 */
package com.zenmebex.internal;

/**
 * State of the app's Feistel block decoders (the 8-byte stream of {@link AnalysisRequest} and the hidden-string
 * decoders with their round keys), written from its callers.
 * <p>
 * A keyed instance holds the subkeys ({@code AnalysisRequest}, rounds + 2 words) and the four 256-word substitution
 * tables ({@code keyTable}), expanded from the key over the cipher's initial tables; the shared {@link #instance}
 * holds the initial tables themselves ({@code sBoxes}), which the round function {@link #mix} reads. The initial
 * tables are part of the app's hidden data and the first commit holds none of them: they are empty, like every
 * decode table here, so a key expansion or a round over them throws.
 * The plain fields are the cursor of a decoder loop; the statics are its round function and the reversal of the
 * round-key order between the two directions, under the names that each caller uses.
 */
public final class BlockCipherState {

    /**
     * Base subkey words; each is XORed with a key word before the schedule runs.
     */
    private static final int[] INITIAL_SUBKEYS = {};

    /**
     * The base tables; keyed instances clone them, and the shared instance points at them
     * directly.
     */
    private static final int[][] INITIAL_TABLES = {{}, {}, {}, {}};

    /**
     * The shared instance whose sBoxes, the base tables, are the tables the round function works
     * over.
     */
    public static final BlockCipherState instance = new BlockCipherState();

    public int[][] sBoxes = INITIAL_TABLES;

    /**
     * A keyed instance's subkeys, rounds + 2 words; null on the no-argument instance.
     */
    public int[] AnalysisRequest;

    /**
     * A keyed instance's four expanded tables; null on the no-argument instance.
     */
    public int[][] keyTable;

    /**
     * Loop cursor fields; neither the constructor nor the static helpers read or write them.
     */
    public int index;
    public int position;
    public int offset;
    public int shift;
    public int rotation;
    public int seed;
    public int left;
    public int right;
    public char first;
    public char second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
    public int getMediaSet;
    public int setAnalyses;
    public int getAnalyses;
    public char current;
    public char currentChar;
    public char value;

    /**
     * Sets only sBoxes, leaving AnalysisRequest and keyTable null.
     */
    public BlockCipherState() {
    }

    /** Expands {@code key} into the subkeys and tables for {@code rounds} rounds (Blowfish's schedule). */
    public BlockCipherState(int[] key, int rounds, boolean encrypt, boolean threeKey) {
        int[] subkeys = new int[rounds + 2];
        for (int i = 0; i < subkeys.length; i++) {
            // key[i % key.length] cycles through the key: with a 4-word key and 18 subkeys, word 0
            // feeds subkeys 0, 4, 8, 12 and 16. An empty key makes the modulo throw
            // ArithmeticException.
            subkeys[i] = INITIAL_SUBKEYS[i] ^ key[i % key.length];
        }
        int[][] tables = new int[4][];
        for (int t = 0; t < 4; t++) {
            // clone copies each table, so expansion writes into the copies and not into
            // INITIAL_TABLES, which all instances share.
            tables[t] = INITIAL_TABLES[t].clone();
        }
        // Assigned before expansion; these are the same arrays the loops fill, so the fields end
        // up holding the final values.
        AnalysisRequest = subkeys;
        keyTable = tables;
        // The block starts at zero and each output is fed back in, so every word written depends
        // on all the words written before it.
        int[] block = new int[2];
        // Steps by two because each encryption gives two words: with rounds = 16 there are 18
        // subkeys, so this loop runs 9 encryptions.
        for (int i = 0; i < subkeys.length; i += 2) {
            // Encrypts with the subkeys and tables as they stand at that moment, including entries
            // this loop has already replaced; the result lands in block.
            BlowfishCipher.processBlock(block[0], block[1], true, rounds, subkeys, tables, block);
            subkeys[i] = block[0];
            subkeys[i + 1] = block[1];
        }
        // The tables come after the subkeys, in table order, and continue from the same running
        // block.
        for (int[] table : tables) {
            for (int i = 0; i < table.length; i += 2) {
                BlowfishCipher.processBlock(block[0], block[1], true, rounds, subkeys, tables, block);
                table[i] = block[0];
                table[i + 1] = block[1];
            }
        }
    }

    /** The round function over the initial tables. */
    public static int mix(int value) {
        // The cipher's F function, applied to one 32-bit half in each round.
        return BlockCipherRound.substitute(value);
    }

    /**
     * Same as mix, under the name another caller uses.
     */
    public static int roundFunction(int value) {
        return mix(value);
    }

    /**
     * Same as mix, under another caller's name.
     */
    public static int getAnalyses(int value) {
        return mix(value);
    }

    /** Reverses the round-key order (decrypting runs the rounds backwards). */
    public static void swapKeys(int[] keys) {
        // A Feistel cipher decrypts by running its rounds with the subkeys in reverse order, so
        // this turns an encryption schedule into a decryption one.
        BlockCipherRound.reverseWords(keys);
    }

    /**
     * The aliases from here down all call swapKeys and add nothing of their own.
     */
    public static void swapKeyOrder(int[] keys) {
        swapKeys(keys);
    }

    public static void toggleKeyOrder(int[] keys) {
        swapKeys(keys);
    }

    public static void rotateKeys(int[] keys) {
        swapKeys(keys);
    }

    public static void shuffleKeys(int[] keys) {
        swapKeys(keys);
    }

    public static void reverseKeys(int[] keys) {
        swapKeys(keys);
    }

    public static void getMediaSet(int[] keys) {
        swapKeys(keys);
    }
}
