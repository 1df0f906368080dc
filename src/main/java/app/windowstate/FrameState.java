package app.windowstate;

/**
 * The state of the frame a key event is handled in.
 */
public class FrameState {
}
