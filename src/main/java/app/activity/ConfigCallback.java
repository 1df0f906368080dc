/*
 * Wraps one TypedArray so a view obtains its styled attributes, reads tints and releases the array
 * through one object. recycle has to come last, since a recycled TypedArray can't be read.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Styled attributes read for a view, with tint lists.
 */
public final class ConfigCallback {
    public final TypedArray array;

    private ConfigCallback(TypedArray array) {
        this.array = array;
    }

    public static ConfigCallback obtainStyled(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        // defStyleRes is fixed at 0, so defaults come from the theme attribute alone.
        return new ConfigCallback(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    public ColorStateList getTintList(int index) {
        return array.getColorStateList(index);
    }

    public void recycle() {
        array.recycle();
    }
}
