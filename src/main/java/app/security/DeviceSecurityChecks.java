/*
 * Static checks that read Android system settings through the content resolver. When a risky
 * configuration is found, a check records an identifier in ThreatDetector.mFindHackingTypes and
 * returns true. Setting names and recorded identifiers are obtained from
 * StringDecryptor.getDecryptedString each time a check runs. Each check catches its exceptions and
 * returns false, so a failed lookup counts as nothing detected. A separate helper stops the text
 * selection menu from appearing on an EditText.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class DeviceSecurityChecks extends Activity {

    // Runs the wireless and USB debugging checks
    public static void runSecurityChecks(Context context) {
        // The return values are discarded, so callers see only the entries each check adds to
        // ThreatDetector.mFindHackingTypes. The wireless check runs first, so its identifier is
        // added before the USB one when both fire.
        isWirelessDebuggingEnabled(context);
        isUsbDebuggingEnabled(context);
    }

    public static boolean isUsbDebuggingEnabled(Context context) {
        try {
            // Both settings must equal 1. The default of -1 makes an absent setting fail the
            // comparison instead of throwing. The first value is read from Settings.Global and the
            // second from Settings.Secure.
            if (Settings.Global.getInt(context.getContentResolver(), StringDecryptor.getDecryptedString("}|{{y"), -1) == 1 && Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.getDecryptedString("}|{{x"), -1) == 1) {
                String debuggerConnectedID = StringDecryptor.getDecryptedString("}|{{\u007f");
                ThreatDetector.mFindHackingTypes.add(debuggerConnectedID);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isWirelessDebuggingEnabled(Context context) {
        try {
            // Both values come from Settings.Global. The first setting name is the same one the
            // USB check reads, so both checks can report on the same device.
            if (Settings.Global.getInt(context.getContentResolver(), StringDecryptor.getDecryptedString("}|{{y"), -1) == 1 && Settings.Global.getInt(context.getContentResolver(), StringDecryptor.getDecryptedString("}|{{|"), -1) == 1) {
                System.out.println(StringDecryptor.getDecryptedString("}|{{s"));
                String debuggerConnectedID = StringDecryptor.getDecryptedString("}|{{r");
                ThreatDetector.mFindHackingTypes.add(debuggerConnectedID);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isUnknownSourcesEnabled(Context context) {
        try {
            /*
                 Settings.Secure.getInt throws SettingNotFoundException if the setting is missing.
                 The check only applies up to SDK 25.
             */
            if (Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.getDecryptedString("}|{{~"))
                    == 1 && Build.VERSION.SDK_INT <= 25) {
                String unknownSourcesID = StringDecryptor.getDecryptedString("}|{{}");
                ThreatDetector.mFindHackingTypes.add(unknownSourcesID);
                return true;
            }
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Installs a selection callback whose onCreateActionMode returns false, so the cut, copy and
     * paste action mode never starts for this field. It returns the same EditText for chaining,
     * and a null argument is passed straight back.
     */
    public static EditText disableSelectionActionMode(final EditText mText) {
        if (mText == null) {
            return mText;
        }
        mText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
        return mText;
    }

}
