/*
 * Appends a map's entries to a StringBuilder between opening and closing pieces, with every piece
 * of punctuation taken from StringDecryptor.
 */
package app.compat;

import java.util.HashMap;

import app.security.StringDecryptor;

public final class JsonMapWriter {

    public static void appendMap(StringBuilder builder, HashMap<String, String> map) {
        builder.append(StringDecryptor.getDecryptedString("xz"));
        boolean first = true;

        for (String key : map.keySet()) {
            // The separator goes before every entry but the first, so a two-entry map gets exactly
            // one separator and an empty map gets none.
            if (!first) {
                builder.append(StringDecryptor.getDecryptedString("{zs"));
            }

            String value = map.get(key);
            String dec = StringDecryptor.getDecryptedString("tzq");
            builder.append(dec);
            builder.append(key);
            builder.append(StringDecryptor.getDecryptedString("z}zy"));
            // A null value is written as a fixed token and is not wrapped in the delimiter piece.
            // Keys and values are appended as given, in HashMap iteration order.
            if (value == null) {
                builder.append(StringDecryptor.getDecryptedString("zr"));
            } else {
                builder.append(dec);
                builder.append(value);
                builder.append(dec);
            }

            first = false;
        }
        builder.append(StringDecryptor.getDecryptedString("{{"));
    }
}
