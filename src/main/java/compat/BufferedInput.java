package compat;

import java.io.InputStream;

/**
 * An input stream of ASN.1 content.
 */
public abstract class BufferedInput extends InputStream {
}
