/*
 * Resolves the default colors of CustomizationConfig against the application Context. It checks
 * equals and hashCode on the default style objects and which FrameMode their styles carry.
 */
package com.zenmebex.liveness.sdk.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomizationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultScreenColorsResolveWithTheirAlpha() {
        CustomizationConfig config = new CustomizationConfig();
        // button color #1E88E5 at half opacity: alpha 50 * 2.55 = 127
        assertEquals(0x7F1E88E5, config.getButtonColor().colorWithAlpha(context, 50));
        // resolveColor gives the color fully opaque, with alpha 0xFF over RGB 0x43A047.
        assertEquals(0xFF43A047, ColorValue.resolveColor(config.getProgressColor(), context));
        // Alpha 0 clears the top byte and keeps the RGB part 0x212121.
        assertEquals(0x00212121, config.getTitleColor().colorWithAlpha(context, 0));
    }

    @Test
    public void alphaOutsideAPercentIsRefused() {
        ColorValue color = new CustomizationConfig().getButtonColor();
        // 101 and -1 sit just outside 0..100, and both throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> color.colorWithAlpha(context, 101));
        assertThrows(IllegalArgumentException.class, () -> color.colorWithAlpha(context, -1));
    }

    @Test
    public void defaultsAreEqualValuesAndHintsCarryTheirGradientSide() {
        assertEquals(new StyleSet(), new StyleSet());
        assertEquals(new StyleSet().hashCode(), new StyleSet().hashCode());
        assertEquals(new CustomizationInfo(), new CustomizationInfo());
        assertEquals(new CustomizationSettings(), new CustomizationSettings());
        // A ResourceColor(1) with 56 makes the settings differ from the no-argument defaults.
        assertNotEquals(new CustomizationSettings(new ResourceColor(1), 56), new CustomizationSettings());
        StyleSet styles = new StyleSet();
        // The secondary style defaults to FACE_LEFT, while the border style has no settings.
        assertEquals(FrameMode.FACE_LEFT, styles.secondaryStyle.settings);
        assertEquals(null, styles.getBorderStyle().settings);
    }
}
