/*
 * Keeps at most one pending dead-key accent between calls, so characters must reach compose in
 * typing order.
 */
package app.keymap;

import android.view.KeyCharacterMap;

/**
 * Composes the characters of key events: a dead (combining) accent is kept and applied to the next character.
 */
public final class CharComposer {
    private int combiningCharacter;

    public Character compose(int codePoint) {
        // For a dead key the cast keeps only the low 16 bits, so the accent itself is returned.
        char character = (char) codePoint;
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            // Two dead keys merge, and getDeadChar gives 0 when they don't combine, which clears
            // the pending accent.
            combiningCharacter = combiningCharacter != 0 ? KeyCharacterMap.getDeadChar(combiningCharacter, plain) : plain;
        } else if (combiningCharacter != 0) {
            int combined = KeyCharacterMap.getDeadChar(combiningCharacter, codePoint);
            if (combined > 0) {
                character = (char) combined;
            }
            // Cleared either way, so a dead acute then e yields é, while an x that doesn't compose
            // passes through unchanged.
            combiningCharacter = 0;
        }
        return character;
    }
}
