/*
 * A key whose identity is its list contents. The constructor copies the list, so later edits to
 * the caller's list cannot change the key. equals and hashCode use only items, so keys with
 * different ids but equal lists compare equal.
 */
package app.key;

import java.util.ArrayList;

import app.security.StringDecryptor;

public final class ListKey {
    public final ArrayList items;
    public final int id;

    public ListKey(int id, ArrayList list) {
        this.items = new ArrayList(list);
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ListKey)) {
            return false;
        }
        return this.items.equals(((ListKey) obj).items);
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final String toString() {
        return StringDecryptor.getDecryptedString("}{{~r") + items + StringDecryptor.getDecryptedString("x}qz");
    }
}
