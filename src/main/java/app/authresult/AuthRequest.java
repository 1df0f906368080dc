/*
 * A plain holder with one public mutable field; scope stays null until it is set.
 */
package app.authresult;

/**
 * A sign-in request; scope is the tenant it is for.
 */
public class AuthRequest {
    public String scope;
}
