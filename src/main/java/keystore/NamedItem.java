/*
 * Abstract base for named items that gives SignatureSpec's getName, leaves isEnabled to
 * subclasses, and renders name and description in toString.
 */
package keystore;

import app.callbacks.Strings;

import app.security.StringDecryptor;

public abstract class NamedItem implements SignatureSpec {
    public String name;
    public String description;

    public String details;

    public org.jose4j.keys.KeyPersuasion descriptor;
    /**
     * Each instance has its own logger, named after the runtime subclass rather than NamedItem.
     */
    public final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(getClass());

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        // Appends class name, a separator, name and a second separator, then passes the builder,
        // description and a closing string to Strings.finish.
        return Strings.finish(new StringBuilder().append(getClass().getName())
                .append(StringDecryptor.getDecryptedString("tzv")).append(this.name)
                .append(StringDecryptor.getDecryptedString("xzw\u007f")), this.description,
                StringDecryptor.getDecryptedString("~{r"));
    }
}
