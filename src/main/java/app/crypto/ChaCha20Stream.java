/*
 * Generates ChaCha20 keystream from a 32-byte key and XORs it into ByteBuffers. keystreamBlock
 * builds one 64-byte block for a nonce and block number, and process checks the nonce length and
 * then walks consecutive blocks from the stream's starting counter. Variant 0 takes a 12-byte
 * nonce. Any other variant takes a 24-byte nonce and first derives a subkey from its first 16
 * bytes, in the XChaCha20 manner.
 */
package app.crypto;

import com.google.crypto.tink.subtle.Bytes;

import app.security.StringDecryptor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Arrays;

public final class ChaCha20Stream {
    public final int[] key;
    /**
     * Block number that process starts from; keystreamBlock itself takes an explicit block number.
     */
    public final int counter;
    public final int variant;

    public ChaCha20Stream(byte[] keyBytes, int counter, int variant) throws InvalidKeyException {
        this.variant = variant;
        // Checked before conversion because toWords would yield a wrong word count rather than
        // fail.
        if (keyBytes.length != 32) {
            throw new InvalidKeyException(StringDecryptor.decryptString("}xpy"));
        }
        this.key = ChaCha20Core.toWords(keyBytes);
        this.counter = counter;
    }

    public ByteBuffer keystreamBlock(byte[] nonce, int blockCounter) {
        int[] words = ChaCha20Core.toWords(nonce);
        int[] state;
        switch (variant) {
            case 0:
                if (words.length != 3) {
                    // The message reports the nonce size in bits, words times 32: a 16-byte nonce
                    // gives 4 words and reports 128.
                    throw new IllegalArgumentException(String.format(StringDecryptor.decryptString("}xp{"), new Object[] {Integer.valueOf(words.length * 32)}));
                }
                int[] block = new int[16];
                int[] keyWords = this.key;
                int[] constants = ChaCha20Core.KEY_CONSTANTS;
                System.arraycopy(constants, 0, block, 0, constants.length);
                System.arraycopy(keyWords, 0, block, constants.length, 8);
                // Layout: constants in 0-3, key in 4-11, block number in 12, nonce in 13-15.
                block[12] = blockCounter;
                System.arraycopy(words, 0, block, 13, words.length);
                state = block;
                break;
            default:
                if (words.length != 6) {
                    throw new IllegalArgumentException(String.format(StringDecryptor.decryptString("}xpz"), new Object[] {Integer.valueOf(words.length * 32)}));
                }
                int[] extendedBlock = new int[16];
                int[] subkeyState = new int[16];
                int[] extendedKeyWords = this.key;
                int[] extendedConstants = ChaCha20Core.KEY_CONSTANTS;
                System.arraycopy(extendedConstants, 0, subkeyState, 0, extendedConstants.length);
                System.arraycopy(extendedKeyWords, 0, subkeyState, extendedConstants.length, 8);
                // The first 16 nonce bytes take the counter and nonce positions for the subkey
                // pass.
                subkeyState[12] = words[0];
                subkeyState[13] = words[1];
                subkeyState[14] = words[2];
                subkeyState[15] = words[3];
                ChaCha20Core.permuteBlock(subkeyState);
                // After the permutation with no feed-forward, words 0-3 and 12-15 form the
                // eight-word subkey; moving 12-15 into 4-7 lets copyOf take all eight as one run.
                subkeyState[4] = subkeyState[12];
                subkeyState[5] = subkeyState[13];
                subkeyState[6] = subkeyState[14];
                subkeyState[7] = subkeyState[15];
                int[] subkey = Arrays.copyOf(subkeyState, 8);
                System.arraycopy(extendedConstants, 0, extendedBlock, 0, extendedConstants.length);
                System.arraycopy(subkey, 0, extendedBlock, extendedConstants.length, 8);
                extendedBlock[12] = blockCounter;
                // Word 13 is zero and the last 8 nonce bytes fill words 14-15.
                extendedBlock[13] = 0;
                extendedBlock[14] = words[4];
                extendedBlock[15] = words[5];
                state = extendedBlock;
                break;
        }
        // Permutes a copy, then adds the original state back word by word.
        int[] working = state.clone();
        ChaCha20Core.permuteBlock(working);
        for (int index = 0; index < state.length; index++) {
            state[index] = state[index] + working[index];
        }
        ByteBuffer output = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        // Writes through an int view, so the returned buffer's position stays 0 and callers read
        // from its first byte.
        output.asIntBuffer().put(state, 0, 16);
        return output;
    }

    public int nonceLength() {
        switch (variant) {
            case 0:
                return 12;
            default:
                return 24;
        }
    }

    /**
     * Each block XORs up to 64 bytes from input into output and advances both positions; the
     * blocks use counter, counter+1 and so on. Example: 130 bytes give 2 full blocks and a third
     * covering 2 bytes, while 128 bytes still compute a third block that covers none.
     */
    public void process(byte[] nonce, ByteBuffer output, ByteBuffer input) throws GeneralSecurityException {
        if (nonce.length != nonceLength()) {
            throw new GeneralSecurityException(new StringBuilder(StringDecryptor.decryptString("}xpt")).append(nonceLength()).toString());
        }
        int remaining = input.remaining();
        int fullBlocks = remaining / 64;
        int blockCount = fullBlocks + 1;
        for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
            ByteBuffer keystreamBlock = keystreamBlock(nonce, this.counter + blockIndex);
            if (blockIndex == fullBlocks) {
                Bytes.xor(output, input, keystreamBlock, remaining % 64);
            } else {
                Bytes.xor(output, input, keystreamBlock, 64);
            }
        }
    }
}
