package config;

import java.util.LinkedHashMap;

import app.security.StringDecryptor;

import util.ArrayOps;

// Rejects a second put for a key that is already present
public final class UniqueKeyMap extends LinkedHashMap {

    @Override
    public Object put(Object name, Object value) {
        String key = (String)name;
        // containsKey tests presence, so a key stored with a null value still counts. A non-String
        // key fails the cast above.
        if (containsKey(key)) {
            throw new IllegalArgumentException(ArrayOps.concat(StringDecryptor.getDecryptedString("xyuy"),key,StringDecryptor.getDecryptedString("xyuz")));
        }
        return super.put(key,value);
    }
}
