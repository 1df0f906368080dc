package p5;

/**
 * Stand-in for zxing-android-embedded's SourceData (the camera frame a result was decoded from)
 * under its shrunk name. The camera is a device that can't be had here, so no frame is captured;
 * nothing reads one.
 */
public final class t_2 {
}
