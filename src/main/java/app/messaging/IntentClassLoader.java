/*
 * Class loader set on incoming reply Intents so that one class name read from a parcel resolves to
 * MessengerWrapper, with a debug log line when it does. Every other name goes to the parent loader
 * through the standard ClassLoader lookup.
 */
package app.messaging;

import android.util.Log;

import java.util.Objects;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

public final class IntentClassLoader extends ClassLoader {

    @Override
    public final Class loadClass(
            String name,
            boolean resolve) throws ClassNotFoundException {

        String CLASS_NAME = StringDecryptor.getDecryptedString("xrsz");

        if (Objects.equals(name, CLASS_NAME)) {

            String TAG = StringDecryptor.getDecryptedString("xrs{");
            if (Log.isLoggable(TAG, 3)) {

                String MESSAGE = StringDecryptor.getDecryptedString("xrst");
                LogHelper.log(TAG, MESSAGE);

            }

            return MessengerWrapper.class;

        } else {
            return super.loadClass(name, resolve);
        }

    }

}
