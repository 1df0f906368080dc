/*
 * Mutable holder for a single token string, null until assigned.
 */
package app.auth;

public class TokenHolder{

    public String token;

    public String getToken() {
        return token;
    }

}
