/*
 * Turns a List into text by Java-serializing it into a byte buffer and Base64-encoding the bytes
 * with DEFAULT flags. An IOException is rethrown unchecked.
 */
package app.storage;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

public final class ListEncoder {

    public final String serialize(List obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Flushing first moves any data still buffered in the object stream into bos before it
            // is read.
            oos.flush();
            String str = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            return str;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
