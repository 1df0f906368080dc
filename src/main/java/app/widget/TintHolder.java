package app.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A tint to apply: its colour list and mode, and which of them are set.
 */
public class TintHolder {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
}
