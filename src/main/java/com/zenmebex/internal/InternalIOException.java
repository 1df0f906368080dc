/*
 * Checked IOException subtype that adds no fields or constructors.
 */
package com.zenmebex.internal;

import java.io.IOException;

public final class InternalIOException extends IOException {
}
