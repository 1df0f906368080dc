/*
 * Mutable name and entry list, starting with a StringDecryptor name and an empty ArrayList.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

import app.security.StringDecryptor;

public final class NamedListBuilder {
    public String name = StringDecryptor.decryptString("}y");
    public List entries = new ArrayList();
}
