package client;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The secure storage plugin's store: each value is encrypted with AES-GCM under a key that the
 * device's key store (AndroidKeyStore) keeps, and saved as Base64 of IV and ciphertext in a private
 * SharedPreferences file. The options may name the file and the key prefix.
 */
public class ClientContext {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    public String prefix;

    private final SharedPreferences preferences;
    private final String keyAlias;

    public ClientContext(Context context, HashMap options) {
        prefix = option(options, "preferencesKeyPrefix", "secure_storage");
        String fileName = option(options, "sharedPreferencesName", "secure_storage");
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        keyAlias = context.getPackageName() + "." + fileName;
    }

    private static String option(Map options, String name, String fallback) {
        Object value = options.get(name);
        return value instanceof String && !((String) value).isEmpty() ? (String) value : fallback;
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    /** The decrypted value, or null when the key is not stored. */
    public String read(String key) throws GeneralSecurityException {
        String stored = preferences.getString(key, null);
        return stored == null ? null : decrypt(stored);
    }

    /** Every stored key that starts with the prefix, with its decrypted value. */
    public Map<String, String> readAll() throws GeneralSecurityException {
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                all.put(entry.getKey(), decrypt((String) entry.getValue()));
            }
        }
        return all;
    }

    public void write(String key, String value) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey());
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] stored = ByteBuffer.allocate(IV_LENGTH + sealed.length).put(cipher.getIV()).put(sealed).array();
        preferences.edit().putString(key, Base64.encodeToString(stored, Base64.NO_WRAP)).commit();
    }

    public void delete(String key) {
        preferences.edit().remove(key).commit();
    }

    public void deleteAll() {
        preferences.edit().clear().commit();
    }

    private String decrypt(String stored) throws GeneralSecurityException {
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, bytes, 0, IV_LENGTH));
        return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /** The key under this store's alias, made on first use. */
    private Key secretKey() throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        try {
            keyStore.load(null);
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
        Key key = keyStore.getKey(keyAlias, null);
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
