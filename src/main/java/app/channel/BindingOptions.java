package app.channel;

/**
 * The options of a context binding.
 */
public class BindingOptions {
}
