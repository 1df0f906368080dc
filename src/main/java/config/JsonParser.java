package config;

import java.util.Map;

import org.jose4j.json.internal.json_simple.parser.JSONParser;
import org.jose4j.json.internal.json_simple.parser.ParseException;
import org.jose4j.lang.JoseException;

import app.security.StringDecryptor;

/**
 * Parses a JSON string into a map. Parser, argument and cast failures are rethrown as JoseException.
 */
public final class JsonParser {
    /**
     * One shared factory, passed to every parse.
     */
    public static final MapFactory parser = new MapFactory();

    public static Map parseMap(String json) throws JoseException {
        try {
            Object parsed = new JSONParser().parse(json, parser);
            // A null result becomes JoseException, so callers never receive null.
            if (parsed == null) {
                throw new JoseException(StringDecryptor.getDecryptedString("xyu{"));

            }
            // A result that is not a Map fails here and is rewrapped as JoseException below.
            return (Map)parsed;
        } catch (ParseException | IllegalArgumentException ex) {
            throw new JoseException(new StringBuilder(StringDecryptor.getDecryptedString("xyuu")).append(ex).toString(), ex);
        } catch (ClassCastException ex) {
            throw new JoseException(new StringBuilder(StringDecryptor.getDecryptedString("xyut")).append(ex).toString(), ex);
        }
    }
}
