/*
 * Abstract AuthCredential3 whose subclasses also report a session id.
 */
package app.auth;

public abstract class SessionInfo extends AuthCredential3
{
    public abstract String getSessionId();
}
