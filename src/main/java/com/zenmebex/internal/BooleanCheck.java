/*
 * A single-method callback that answers yes or no when check is called.
 */
package com.zenmebex.internal;

public interface BooleanCheck {

    boolean check();

}
