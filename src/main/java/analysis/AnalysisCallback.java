/*
 * With one abstract method, it can be implemented by a lambda or method reference.
 */
package analysis;

import android.view.View;

/**
 * Tells whether a view is of one of the given classes.
 */
public interface AnalysisCallback {
    boolean matchesAnyClass(View view);
}
