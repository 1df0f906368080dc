/*
 * The parser classes pass lambdas of this type to ElementUtil.load.
 */
package compat;

import java.io.IOException;

/**
 * A parser of a value that loads the whole value.
 */
public interface ElementWrapper {
    Asn1Primitive getLoadedObject() throws IOException;
}
