/*
 * frameConsumer is a public, untyped field that starts null and that any caller may replace.
 */
package analysis;

/**
 * A camera frame analyzer and the consumer its frames go to.
 */
public class FrameAnalyzer {
    public Object frameConsumer;
}
