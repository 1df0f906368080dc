/*
 * Mutable holder whose one list starts empty; the reference is final but the contents can change.
 */
package app.location;

import java.util.ArrayList;

public final class LocationBatch {
	public final ArrayList locations = new ArrayList();
}
