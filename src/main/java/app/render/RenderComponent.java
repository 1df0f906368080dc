package app.render;

/**
 * A renderer from an optional extension.
 */
public class RenderComponent {
}
