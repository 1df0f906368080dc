package app.coroutine2;

import androidx.datastore.preferences.PreferencesProto;

/**
 * Table indexed by ordinal, where entries are 1-based case numbers and 0 means unmapped.
 */
public abstract class EnumMappings {
    public static final int[] ordinalMap;

    static {
        // The array from ValueCase.values() must have at least nine elements. A shorter array
        // throws an index error, which these catches do not handle.
        int[] mapping = new int[PreferencesProto.Value.ValueCase.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[6] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[4] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[5] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        ordinalMap = mapping;
    }
}
