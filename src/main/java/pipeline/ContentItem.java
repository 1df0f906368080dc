package pipeline;

/**
 * An item of content.
 */
public class ContentItem {
}
