package o5;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a plugin call whose b reports an error (exception, code, message).
 */
public class c_2 {
    public interface Reporter {
        void b(Exception error, String code, String message);
    }

    public Reporter b;
}
