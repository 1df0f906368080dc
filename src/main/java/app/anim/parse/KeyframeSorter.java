/*
 * Finishes a parsed keyframe list in place by sorting it, linking neighbours and possibly removing
 * one entry, so the list passed must be mutable.
 */
package app.anim.parse;

import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.value.Keyframe;

import java.util.Comparator;
import java.util.List;

/**
 * Orders the keyframes by start frame, then ends each keyframe where the next one starts: its end frame is the next start frame and a
 * missing end value is the next start value. A last keyframe that has no start value only marks
 * where the one before it ends, so it is dropped.
 */
public final class KeyframeSorter {
    private KeyframeSorter() {
    }

    public static void sort(List keyframes) {
        // List.sort is stable, so keyframes with equal start frames keep their parse order.
        keyframes.sort(Comparator.comparingDouble(keyframe -> ((Keyframe) keyframe).startFrame));
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe keyframe = (Keyframe) keyframes.get(i);
            Keyframe next = (Keyframe) keyframes.get(i + 1);
            // For example, start frames 0, 10 and 30 give the first two keyframes end frames 10
            // and 30, and the last keeps its own.
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
                // A PathKeyframe's path depends on its values, so it is rebuilt once the end value
                // is filled in.
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).createPath();
                }
            }
        }
        // size > 1 keeps a lone keyframe even when its start value is null.
        if (size > 1 && ((Keyframe) keyframes.get(size - 1)).startValue == null) {
            keyframes.remove(size - 1);
        }
    }
}
