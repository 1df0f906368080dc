package config;

import Z7.e_2;

import java.util.Map;

import app.security.StringDecryptor;

/**
 * Parses a JSON string into a map. Parser, argument and cast failures are rethrown as e_2.
 */
public final class JsonParser {
    /**
     * One shared factory, passed to every parse.
     */
    public static final MapFactory parser = new MapFactory();

    public static Map parseMap(String json) throws e_2 {
        try {
            Object parsed = new S7.a_2().b(json, parser);
            // A null result becomes e_2, so callers never receive null.
            if (parsed == null) {
                throw new e_2(StringDecryptor.getDecryptedString("xyu{"));

            }
            // A result that is not a Map fails here and is rewrapped as e_2 below.
            return (Map)parsed;
        } catch (S7.b_2 | IllegalArgumentException ex) {
            throw new e_2(new StringBuilder(StringDecryptor.getDecryptedString("xyuu")).append(ex).toString(), ex);
        } catch (ClassCastException ex) {
            throw new e_2(new StringBuilder(StringDecryptor.getDecryptedString("xyut")).append(ex).toString(), ex);
        }
    }
}
