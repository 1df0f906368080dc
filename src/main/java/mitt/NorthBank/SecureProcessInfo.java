/*
 * Describes a secure process by its ProcessType and a secure token string.
 */
package mitt.NorthBank;

public interface SecureProcessInfo {

    public enum ProcessType {
        SECURE_PROCESS_AUTHENTICATION,
        TELNENOR_ACTIVATION
    };
    ProcessType getProcessType();
    String getSecureToken();
}
