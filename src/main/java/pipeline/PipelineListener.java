/*
 * Callback interface for a pipeline's lifecycle, receiving start, values, timestamps, results and
 * end notifications.
 */
package pipeline;

/**
 * Told of a pipeline's start, values, time stamps, results and end.
 */
public interface PipelineListener {
    void onStart();

    void onResult(ResultValue value);

    void onValues(int first, int second);

    void onTimestamp(long value);

    void onEnded();
}
