/*
 * Launches SecurityWarningActivity through Robolectric and checks what it shows. The "type" extra
 * picks the header and message, and the "appName" extra lists the apps named in the message. It
 * also checks the countdown on the exit button and how the screen leaves. The countdown is a
 * private CountDownTimer driven by hand through its shadow. Static detector state is reset after
 * each test.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import com.telnenor.security.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityWarningActivityTest {

    @After
    public void tearDown() {
        SecurityState.reset();
    }

    private static SecurityWarningActivity launch(Intent intent) {
        // setup() runs create, start and resume, so the views are filled in before they are read.
        return Robolectric.buildActivity(SecurityWarningActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTypeCountsDownAndExits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityWarningActivity.class)
                .putExtra("type", 12).putExtra("appName", "Spy One\nSpy Two\n");
        SecurityWarningActivity activity = launch(intent);

        assertEquals("Key logging service(s) detected in background",
                ((TextView) activity.findViewById(R.id.txtTelnenorSettingsHeader)).getText().toString());
        assertEquals("Details of the issue", ((TextView) activity.findViewById(R.id.txtTelnenorSettingsTitle)).getText().toString());
        Spanned message = (Spanned) ((TextView) activity.findViewById(R.id.txtTelnenorSettingsMessage)).getText();
        List<String> bold = new ArrayList<>();
        // Collects the text under every bold StyleSpan, so each name can be checked for being set
        // in bold.
        for (StyleSpan span : message.getSpans(0, message.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                bold.add(message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString());
            }
        }
        assertTrue(bold.toString(), bold.contains("Spy One") && bold.contains("Spy Two"));

        Button exit = activity.findViewById(R.id.btnTelnenorSettingsExit);
        // The timer is a private field, and invokeTick and invokeFinish call its callbacks without
        // waiting for real time.
        CountDownTimer timer = ReflectionHelpers.getField(activity, "countDownTimer");
        // With 2400 ms left, the button reads Exit(3).
        shadowOf(timer).invokeTick(2400);
        assertEquals("Exit(3)", exit.getText().toString());
        // With 1400 ms left, it reads Exit(2).
        shadowOf(timer).invokeTick(1400);
        assertEquals("Exit(2)", exit.getText().toString());

        // Back does not leave the warning screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The kill looks up the activity service under a hidden name, which the stand-in leaves
        // unresolved, so it throws once the screen has finished.
        assertThrows(NullPointerException.class, () -> shadowOf(timer).invokeFinish());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownTypeShowsTheGenericScreenAndTheButtonExits() {
        // No extras, so the type falls back to the generic insecure-settings screen.
        SecurityWarningActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), SecurityWarningActivity.class));

        assertEquals("Insecure device settings", ((TextView) activity.findViewById(R.id.txtTelnenorSettingsHeader)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.txtTelnenorSettingsMessage)).getText().toString()
                .startsWith("We have detected insecure device settings."));

        // Clicking exit finishes the activity before the exception from the process kill escapes.
        assertThrows(NullPointerException.class, () -> activity.findViewById(R.id.btnTelnenorSettingsExit).performClick());
        assertTrue(activity.isFinishing());
    }
}
