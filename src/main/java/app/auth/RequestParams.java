/*
 * Plain holder that pairs a name with an untyped map of values.
 */
package app.auth;

import java.util.Map;

public final class RequestParams {
    public String name;
    public Map values;
}
