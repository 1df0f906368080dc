/*
 * Full-screen warning shown after a threat is detected. It reads an integer "type" and an optional
 * "appName" from the launching Intent, maps the type to a header and an HTML message, and then
 * ends the app. The exit button and a three-second countdown both call finishAffinity, finish and
 * ThreatDetector.killRunningProcesses, so the screen closes on its own if the user does nothing.
 * Back presses are ignored, which leaves those two paths as the only ways out. If the layout or
 * any view setup fails, a toast is shown and the processes are killed at once.
 */
package app.security;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.security.R;

public class SecurityWarningActivity extends Activity {

    /**
     * Countdown length in milliseconds. With the 1000 ms tick used in startCountdown, the button
     * shows three numbered steps before onFinish ends the app.
     */
    private static final long START_TIME_IN_MILLIS = 3000;
    /**
     * These views are filled in onCreate. The timer callbacks in startCountdown use exitButton, so
     * onCreate must set it before startCountdown runs.
     */
    TextView txtHeader;
    ImageView imageView;
    TextView txtTitle;
    TextView txtMessage;
    Button exitButton;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "type" defaults to 0, which matches no case in getTitle or getMessage and
        // therefore yields the generic insecure-settings texts.
        int type = getIntent().getIntExtra("type", 0);
        // Starts as an empty string so that getMessage receives text rather than null when the
        // "appName" extra is absent.
        String appName = "";
        if (getIntent().hasExtra("appName"))
            appName = getIntent().getStringExtra("appName");

        int telnenor_insecure_settings = R.layout.telnenor_insecure_settings;
        // Inflating the layout, the five view lookups, the text setup and starting the countdown
        // all share one try. Any failure, such as a lookup returning null and the next setText
        // throwing, goes to the catch and ends the app without showing the screen.
        try {
            setContentView(telnenor_insecure_settings);

            txtHeader = findViewById(R.id.txtTelnenorSettingsHeader);
            imageView = findViewById(R.id.imgTelnenorSettingsLogo);
            txtTitle = findViewById(R.id.txtTelnenorSettingsTitle);
            txtMessage = findViewById(R.id.txtTelnenorSettingsMessage);
            exitButton = findViewById(R.id.btnTelnenorSettingsExit);

            txtHeader.setText(getTitle(type));
            txtTitle.setText("Details of the issue");
            // The message contains b and br tags, so it is rendered through Html.fromHtml rather
            // than set as plain text.
            txtMessage.setText(Html.fromHtml(getMessage(type, appName)));

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes this task's activities first and then kills the processes, which is
                    // the same sequence the countdown's onFinish uses.
                    finishAffinity();
                    finish();
                    ThreatDetector.killRunningProcesses();
                }
            });
            startCountdown();
        } catch (Exception e) {
            // A toast needs a context. This one uses the activity context stored in ThreatDetector
            // and is skipped when that context is null, but the processes are killed in either
            // case.
            if (ThreatDetector.mActivityContext != null)
                Toast.makeText(ThreatDetector.mActivityContext, "App session will be terminated," + getTitle(type), Toast.LENGTH_LONG).show();
            ThreatDetector.killRunningProcesses();
        }
    }

    /**
     * Maps a detection type code to header text. Any code not listed, including the default 0,
     * prints a console note and returns a generic title. For example, type 5 returns the USB
     * debugging title and type 0 returns "Insecure device settings".
     */
    String getTitle(int type) {
        String title = "";
        switch (type) {
            case 3:
                title = "Rooted devices not supported";
                break;
            case 5:
                title = "USB Debugging not supported";
                break;
            case 10:
                title = "Wireless Debugging is not supported";
                break;
            case 2:
                title = "Debugger not supported";
                break;
            case 4:
                title = "Emulator not supported";
                break;
            case 11:
                title = "Dumping memory not supported";
                break;
            case 6:
                title = "Unknown Source Installation not supported";
                break;
            case 8:
                title = "Frida service is running in background detected";
                break;
            case 12:
                title = "Key logging service(s) detected in background";
                break;
            case 13:
                title = "Custom keyboard detected";
                break;
            case 9:
                title = "Lucky Patcher is installed on the device";
                break;
            case 7:
                title = "APK Signature Tampering Detected";
                break;
            case 1:
                title = "Application tampering detected";
                break;
            default:
                System.out.println("Un supported type");
                title = "Insecure device settings";
                break;
        }
        return title;
    }

    /**
     * Starts from a generic message and replaces it for each known type, so any unlisted code
     * keeps the default even though the switch has no default branch. appName is inserted only for
     * types 8, 12, 13 and 9.
     */
    String getMessage(int type, String appName) {
        String message = "We have detected insecure device settings. For security reasons, the app is engineered not to launch on device.<br/> <br/>" +
                " Please contact support team for more details";
        switch (type) {

            case 3:
                message = "We have detected that the application is running on a rooted device. For security reasons, the app is engineered " +
                        "not to launch in a rooted device.<br/><br/><b>Please launch the app in a non-rooted device</b><br/><br/>Please contact support team for more details.";
                break;
            case 5:
                message = "USB debugging option is enabled in device settings.For security reasons, the app is engineered not to launch when" +
                        " this setting is enabled.<br/><br/><b>Please turn off Android Settings > Developer Options > USB Debugging option and reopen the application.</b><br/><br/>Please contact support team for more details.";
                break;
            case 10:
                message = "Wireless debugging option is enabled in device settings.For security reasons, the app is engineered not to launch when" +
                        " this setting is enabled.<br/><br/><b>Please turn off Android Settings > Developer Options > Wireless debugging option and reopen the application.</b><br/><br/>Please contact support team for more details.";
                break;
            case 2:
                message = "We have detected that a debugger is attached to the application.<br/><br/><b>Please disconnect the " +
                        "debugger and restart the app</b><br/><br/>Please contact support team for more details.";
                break;
            case 4:
                message = "We have detected that the application is running on an emulator. For security reasons, the app is engineered not to launch in an emulator.<br/>" +
                        "<br/><b>Please launch the app in real device</b><br/><br/>Please contact support team for more details.";
                break;
            case 11:
                message = "we have detected tools to dump application memory running on the device.For security reasons, the app is engineered not to launch with these tools." +
                        "<br/><br/><b>Please close tools for dumping application memory. and relaunch the application.</b><br/><br/>Please contact support team for more details.";
                break;
            case 6:
                message = "Install from unknown sources is enabled in device settings. For security reasons, the app is engineered not to launch when " +
                        "this setting is enabled.<br/><br/><b>Please turn off Android Settings > Security > Unknown sources option and reopen the application.</b><br/><br/>" +
                        "Please contact support team for more details.";
                break;
            case 8:
                message = "we have detected that frida server <b>("+ appName +")</b> is running on the device.For security reasons, the app is engineered not to launch on device with frida server" +
                        " <br/> <br/><b> Please close frida service and relaunch the application.</b>.<br/> <br/> Please contact support team for more details";
                break;
            case 12:

                // For type 12, appName holds newline-separated names, and each one becomes a bold
                // line. For example, "a\nb" yields a bold "a" and a bold "b", each followed by a
                // line break, placed between the intro and the closing text.
                message = "we have detected that following key logging app(s) is/are installed on the device.<br/>";
                StringBuilder appBuffer = new StringBuilder();
                // An empty appName splits into one empty string, which gives a single empty bold
                // line.
                for (String eachApp : appName.split("\n")) {
                    appBuffer.append("<b>").append(eachApp).append("</b><br/>");
                }
                message += appBuffer.toString();
                message += "For security reasons, the app is engineered not to launch when key logging app is installed. <br/><br/><b> Please uninstall the app(s) from the device.</b>" +
                        "<br/> <br/> Please contact support team for more details";
                break;
            case 13:
                message = "we have detected that custom keyboard(<b>" + appName + "</b>) is installed on the device.<br/>For security reasons, the app is engineered not to launch when custom keyboard is installed. <br/><br/><b> Please uninstall the custom keyboard from the device.</b>" +
                        "<br/> <br/> Please contact support team for more details";
                break;
            case 9:
                message = "we have detected that <b>" + appName + "</b> is installed on the device.For security reasons, the app is engineered" +
                        " not to launch when insecure app is installed. <br/><br/><b> Please uninstall the app " + appName + " from the device.</b><br/> <br/> Please contact support team for more details";
                break;
            case 7:
                message = "We have detected that the application has been tampered with key store file.It may contain harmful/malicious code and is blocked for your safety.<br/>" +
                        "<br/><b>Please download the app from the recommended app store.</b><br/><br/> Please contact support team for more details.";
                break;
            case 1:
                message = "We have detected that the application has been tampered with after publishing.It may contain harmful/malicious code and is blocked for your safety.<br/>" +
                        "<br/><b>Please download the app from the recommended app store.</b><br/><br/> Please contact support team for more details.";
                break;
        }

        return message;
    }


    /**
     * Left empty without calling super, so the back key cannot dismiss the warning. Only the exit
     * button or the countdown ends it.
     */
    @Override
    public void onBackPressed() {

    }

    private void startCountdown() {
        // Counts down from START_TIME_IN_MILLIS in 1000 ms steps, and start is called on the new
        // timer immediately.
        countDownTimer = new CountDownTimer(START_TIME_IN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one turns the remaining time into a label. For example,
                // 2999 ms remaining gives 2 + 1 = Exit(3), 1999 gives Exit(2) and 999 gives
                // Exit(1).
                exitButton.setText("Exit(" + (millisUntilFinished / 1000 + 1) + ")");
            }

            @Override
            public void onFinish() {
                // Runs the same shutdown as the exit button, so the app ends after the countdown
                // even if the user never taps.
                exitButton.setText("Exit");
                finishAffinity();
                finish();
                ThreatDetector.killRunningProcesses();
            }
        }.start();
    }
}
