/*
 * Declares one method that reads a value from a Lottie JsonReader, applying a scale factor.
 */
package app.anim.parse;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser {
    Object parse(JsonReader reader, float scale) throws IOException;
}
