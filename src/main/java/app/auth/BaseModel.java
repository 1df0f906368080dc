/*
 * Exposes the inherited token field through getToken and leaves getKey to subclasses.
 */
package app.auth;

public abstract class BaseModel extends TokenHolder
{
    @Override
    public final String getToken() {
        return super.token;
    }

    public abstract String getKey();
}
