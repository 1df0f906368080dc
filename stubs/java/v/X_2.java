package v;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a camera capture request processor; p() stops its repeating work.
 */
public interface X_2 {
    void p();
}
