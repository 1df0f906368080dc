/*
 * Builds a new map holding only the token string under the key "token"; the result's claims and
 * expiry are left out.
 */
package app.authplugin;

import com.google.firebase.auth.GetTokenResult;
import java.util.HashMap;
import java.util.Map;

/**
 * The id token result as Dart reads it.
 */
public final class TokenMapper {
    private TokenMapper() {
    }

    public static Map<String, Object> toMap(GetTokenResult result) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", result.getToken());
        return map;
    }
}
