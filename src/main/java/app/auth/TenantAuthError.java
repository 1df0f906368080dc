/*
 * Error subtype that also records the tenant id it applies to, in a final field.
 */
package app.auth;

public final class TenantAuthError extends AuthErrorSubtype {
    public final String tenantId;

    public TenantAuthError(String code, String message, String tenantId) {
        super(code, message);
        this.tenantId = tenantId;
    }
}
