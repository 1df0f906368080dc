package app.attach;

/**
 * The settings of a camera use case session.
 */
public class SessionSettings {
}
