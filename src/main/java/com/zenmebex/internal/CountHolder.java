/*
 * Mutable holder for a single public int count.
 */
package com.zenmebex.internal;

public class CountHolder {
    public int count;
}
