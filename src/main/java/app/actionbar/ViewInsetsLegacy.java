/*
 * Both fields are static, so every caller shares the flag, which starts false, and the Method,
 * which starts null.
 */
package app.actionbar;

import java.lang.reflect.Method;

/**
 * Before API 29: the hidden fit-system-windows method, looked up once by reflection.
 */
public final class ViewInsetsLegacy {
    public static boolean methodLookedUp;
    public static Method fitSystemWindowsMethod;

    private ViewInsetsLegacy() {
    }
}
