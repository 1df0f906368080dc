package app.anim.parse;

import json.JsonReaderA;

/**
 * Turns the next JSON value into an object; scale is passed on to coordinate parsing.
 */
public interface ValueParser {
    Object parse(JsonReaderA reader, float scale);
}
