/*
 * Declares start, stop, pause and cancel controls, config and callback setters, and buffer and
 * state queries.
 */
package recorder;

import messaging.MessageContext;

import audio.RecorderConfig;

import java.util.ArrayList;

public interface Recorder {
    void start();

    void stop();

    void pause();

    void cancel();

    void setConfig(RecorderConfig config);

    void setCallback(MessageContext callback);

    ArrayList getBuffers();

    boolean isActive();

    boolean isPaused();
}
