/*
 * Unchecked exception carrying a code and details; the message goes to RuntimeException, so
 * getMessage returns it.
 */
package webview;

/**
 * An error of a Dart host API call: code, message and details.
 */
public class ApiError extends RuntimeException {
    public final String code;
    public final Object details;

    public ApiError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
