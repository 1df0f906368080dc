/*
 * A Flutter plugin that exposes one SharedPreferences file over nine message channels and stores
 * typed values in it. onAttachedToEngine opens the file and gives each channel a ChannelCallback
 * built from this plugin and an index from 0 to 8; onDetachedFromEngine clears the same handlers.
 * Booleans and longs are stored natively, while doubles and string lists are stored as strings
 * behind marker prefixes. getAll recognises those markers and turns such strings back into Double,
 * List or BigInteger values. prefs is null until attach, so any storage method called earlier
 * throws NullPointerException.
 */
package app.storage;

import app.security.StringDecryptor;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import mitt.NorthBank.LogHelper;

public class SharedPrefsPlugin implements FlutterPlugin {
    public SharedPreferences prefs;
    public final ListEncoder encoder;

    public SharedPrefsPlugin() {
        this.encoder = new ListEncoder();
    }

    /**
     * Creates the nine channels on one background task queue, all sharing SingletonCodec.instance.
     * Each channel name is paired with a fixed ChannelCallback index, so changing either side
     * breaks that pairing. A null plugin sets every handler to null, which is how detaching
     * unregisters them.
     */
    public static void registerChannels(BinaryMessenger applicationContext, SharedPrefsPlugin plugin) {
        // All nine channels share this one queue, so their handlers run off the platform thread
        // rather than on it.
        BinaryMessenger.TaskQueue messenger =  applicationContext.makeBackgroundTaskQueue();
        BasicMessageChannel<Object> binding;

        SingletonCodec codec = SingletonCodec.instance;
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u|}"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 0));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u||"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 1));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u|s"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 2));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u|r"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 3));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u}{"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 4));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u}z"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 5));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u}y"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 6));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u}x"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 7));
        } else {
            binding.setMessageHandler(null);
        }
        binding = new BasicMessageChannel<>(applicationContext,StringDecryptor.getDecryptedString("}~u}\u007f"), codec, messenger);
        if (plugin != null) {
            binding.setMessageHandler(new ChannelCallback(plugin, 8));
        } else {
            binding.setMessageHandler(null);
        }
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        // Mode 0 is Context.MODE_PRIVATE. prefs is assigned before registerChannels so that
        // handlers, which may run as soon as they are set, find the file already open.
        prefs = binding.getApplicationContext().getSharedPreferences(StringDecryptor.getDecryptedString("x}wt"), 0);
        try {
            // A failure here is logged and swallowed, so attaching does not throw; channels
            // registered before the failure stay bound.
            registerChannels(messenger, this);
        } catch (Exception ex) {
            LogHelper.log(StringDecryptor.getDecryptedString("ysvt"),StringDecryptor.getDecryptedString("}~tuz"), ex);
        }
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Reuses the registration path with a null plugin, which sets every channel's handler to
        // null.
        registerChannels(binding.getBinaryMessenger(), (SharedPrefsPlugin)null);
    }

    /**
     * Removes each stored key that starts with the prefix and, when the list is non-null, also
     * appears in it; a null list adds no filter. Matching keys are collected first, then removed
     * through one editor and committed synchronously, and the commit's success flag is returned.
     * For example, keys a1, a2 and b1 with prefix a and list [a2] remove only a2.
     */
    public final Boolean removeWithPrefix(String key, List list) {
        String prefix = key;
        List keys = list;
        android.content.SharedPreferences.Editor edit = prefs.edit();
        Map<String, ?> allEntries = prefs.getAll();
        ArrayList collection;

        collection = new ArrayList();

        // An empty prefix matches every key.
        for (String key2 : allEntries.keySet()) {
            if (key2.startsWith(prefix) && (keys == null || keys.contains(key2))) {
                collection.add(key2);
            }
        }

        for (String key3 : (ArrayList<String>) collection) {
            edit.remove(key3);
        }
        boolean commit = edit.commit();
        return commit;
    }

    /**
     * Returns the entries whose key starts with the prefix and, for a non-null list, appears in
     * it, decoding marker-prefixed strings on the way. A string with the list marker but not the
     * second marker becomes a List. A string with the BigInteger marker becomes a BigInteger, and
     * one with the Double marker becomes a Double. Strings with none of these markers, and other
     * types, are returned as stored, while a raw Set is migrated to the list format.
     */
    public final HashMap getAll(String key, List list) {
        Set hashSet;
        if (list == null) {
            hashSet = null;
        } else {
            // A HashSet makes each membership test in the loop constant time instead of a scan of
            // the list.
            hashSet = new HashSet(list);
        }
        Map<String, ?> allEntries = prefs.getAll();

        HashMap hashMap = new HashMap();

        for (String entryKey : allEntries.keySet()) {

            if (entryKey.startsWith(key) && (hashSet == null || hashSet.contains(entryKey))) {

                Object stored = allEntries.get(entryKey);

                // A null stored value aborts the whole call with NullPointerException.
                Objects.requireNonNull(stored);

                Object value = stored;

                if (stored instanceof String) {
                    String prefix = StringDecryptor.getDecryptedString("ystx");

                    if (((String) stored).startsWith(prefix)) {
                        String prefix2 = StringDecryptor.getDecryptedString("yst\u007f");

                        // A string that also starts with the second marker keeps its raw string
                        // form.
                        if (!((String) stored).startsWith(prefix2)) {
                            // Keeps the text after the first 40 characters; any Base64, stream or
                            // class-resolution failure aborts the whole call as a
                            // RuntimeException.
                            String encoded = ((String) stored).substring(40);
                            try {
                                ObjectInputStream objectInputStream = new WhitelistObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
                                value = (List) objectInputStream.readObject();
                            } catch (IOException | ClassNotFoundException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    } else if (((String) stored).startsWith(StringDecryptor.getDecryptedString("}~u}~"))) {
                        String digits = ((String) stored).substring(44);
                        // Character.MAX_RADIX is 36, so the digits may use 0-9 and a-z; for
                        // example, "zz" reads as 35*36+35 = 1295.
                        value = new BigInteger(digits, Character.MAX_RADIX);
                    } else if (((String) stored).startsWith(StringDecryptor.getDecryptedString("ysz\u007f"))) {
                        String number = ((String) stored).substring(40);
                        // A malformed number throws NumberFormatException out of getAll.
                        value = Double.valueOf(Double.parseDouble(number));
                    }
                } else if (stored instanceof Set) {
                    // The Set is rewritten in place as the list marker plus its serialized form,
                    // using apply (asynchronous), and is returned as a list. Later reads therefore
                    // take the list-decoding branch.
                    ArrayList helperMutableList = new ArrayList((Set) stored);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.remove(entryKey);
                    SharedPreferences.Editor putString = edit.putString(entryKey, new StringBuilder(StringDecryptor.getDecryptedString("ystx")).append(encoder.serialize(helperMutableList)).toString());
                    putString.apply();
                    value = helperMutableList;
                }
                hashMap.put(entryKey, value);
            }
        }
        return hashMap;
    }

    public final Boolean putString2(String key, String value) {
        // Rejects values that begin with any of the three markers getAll decodes, so that a plain
        // string is never read back as a List, BigInteger or Double. Otherwise it stores the
        // string and commits synchronously.
        if (value.startsWith(StringDecryptor.getDecryptedString("ystx"))) {
            throw new RuntimeException(StringDecryptor.getDecryptedString("}~u}}"));
        } else if (value.startsWith(StringDecryptor.getDecryptedString("}~u}~"))) {
            throw new RuntimeException(StringDecryptor.getDecryptedString("}~u}}"));
        } else if (value.startsWith(StringDecryptor.getDecryptedString("ysz\u007f"))) {
            throw new RuntimeException(StringDecryptor.getDecryptedString("}~u}}"));
        }
        android.content.SharedPreferences.Editor putString = prefs.edit().putString(key, value);
        return putString.commit();
    }

    /** Removes one key; the commit's success flag is returned. */
    public final Boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    public final Boolean setBool(String key, boolean value) {
        // commit writes synchronously and returns whether the new value reached persistent
        // storage.
        return prefs.edit().putBoolean(key, value).commit();
    }

    public final Boolean setInt(String key, long value) {
        // Stored with putLong, so values beyond the int range, such as 2^40, keep every bit.
        return prefs.edit().putLong(key, value).commit();
    }

    /** Stored as text after the Double marker, which getAll decodes. */
    public final Boolean setDouble(String key, double value) {
        // Double.toString gives enough digits to parse back to the same double; for example, 0.1
        // is stored and read back as 0.1.
        return prefs.edit().putString(key, StringDecryptor.getDecryptedString("ysz\u007f") + Double.toString(value)).commit();
    }

    /** The value comes already encoded, with its own marker, and is stored as it is. */
    public final Boolean setEncodedStringList(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /** Stored as the list marker and the list's serialized Base64 form, which getAll decodes. */
    public final Boolean setDeprecatedStringList(String key, List value) {
        // Same format that getAll writes when it migrates a stored Set.
        return prefs.edit().putString(key, StringDecryptor.getDecryptedString("ystx") + encoder.serialize(value)).commit();
    }
}
