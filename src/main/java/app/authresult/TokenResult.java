/*
 * A plain holder; token stays null until a caller assigns it.
 */
package app.authresult;

/**
 * An id token result.
 */
public class TokenResult {
    public String token;
}
