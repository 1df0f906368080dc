/*
 * Both methods return a ScalarWriter so calls can be chained; either may throw IOException.
 */
package app.schema;

import java.io.IOException;

/**
 * Receives the one value of the current field.
 */
public interface ScalarWriter {
    ScalarWriter writeString(String str) throws IOException;

    ScalarWriter writeBool(boolean value) throws IOException;
}
