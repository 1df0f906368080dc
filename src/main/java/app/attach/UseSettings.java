package app.attach;

/**
 * The settings of a camera use case.
 */
public class UseSettings {
}
