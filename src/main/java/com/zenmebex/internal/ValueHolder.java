/*
 * Mutable box for one int, read and written directly through its public field.
 */
package com.zenmebex.internal;

public class ValueHolder {
    public int value;
}
