/*
 * Immutable value of a track's encryption settings. The key array is stored as given, not copied,
 * so later changes to that array show through.
 */
package extractor;

/**
 * The encryption data of a track: mode, key, and the encrypted and clear block counts.
 */
public final class ResultTask {
    public final int mode;
    public final byte[] key;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public ResultTask(int mode, byte[] key, int encryptedBlocks, int clearBlocks) {
        this.mode = mode;
        this.key = key;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }
}
