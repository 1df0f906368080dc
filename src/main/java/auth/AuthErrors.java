package auth;

/**
 * The errors that the Firebase Auth plugin answers Dart with.
 */
public final class AuthErrors {
    private AuthErrors() {
    }

    public static Exception noCurrentUser() {
        return new IllegalStateException("No user is signed in.");
    }

    public static Exception fromException(Exception error) {
        return error;
    }
}
