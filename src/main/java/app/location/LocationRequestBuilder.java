/*
 * Collects settings for a location request in mutable fields and turns them into a
 * LocationRequest. The constructor checks the interval and priority, and the setters check single
 * values. toLocationRequest works out the effective intervals, delay and wait time, then calls the
 * request's non-public constructor through reflection.
 */
package app.location;

import com.google.android.gms.common.internal.Preconditions;
import android.os.WorkSource;

import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.LocationRequest;

import java.lang.reflect.Constructor;

import app.security.StringDecryptor;

public final class LocationRequestBuilder {
	public int priority = 102;
	public final long intervalMillis;
	/**
	 * -1 means unset; toLocationRequest then uses intervalMillis instead, as it does for
	 * maxWaitTimeMillis.
	 */
	public long minUpdateIntervalMillis = -1L;
	public long minUpdateDelayMillis = 0L;
	public long maxDurationMillis = Long.MAX_VALUE;
	public int numUpdates = Integer.MAX_VALUE;
	public float smallestDisplacementMeters = 0.0F;
	public boolean waitForAccurateLocation = true;
	public long maxWaitTimeMillis = -1L;

	public int granularity = 0;
	public int flags = 0;
	public boolean bypass = false;
	public WorkSource workSource = null;

	/**
	 * Rejects a negative interval and passes priority to zzan.zza before storing it.
	 */
	public LocationRequestBuilder(int priority, long intervalMillis) {
		Preconditions.checkArgument(intervalMillis >= 0L, StringDecryptor.getDecryptedString("}xq~\u007f"));
		this.intervalMillis = intervalMillis;
		com.google.android.gms.location.zzan.zza(priority);
		this.priority = priority;
	}

	public final LocationRequest toLocationRequest() {
		int priority = this.priority;
		long intervalMillis = this.intervalMillis;
		// Example with intervalMillis 10000: unset (-1) gives 10000; 20000 gives min(20000, 10000)
		// = 10000. With priority 105 the 20000 is kept, so only that priority may update slower
		// than the interval.
		long effectiveMinUpdateInterval;
		if (minUpdateIntervalMillis == -1L) {
			effectiveMinUpdateInterval = intervalMillis;
		} else if (priority == 105) {
			effectiveMinUpdateInterval = minUpdateIntervalMillis;
		} else {
			effectiveMinUpdateInterval = Math.min(minUpdateIntervalMillis, intervalMillis);
		}
		// The delay is never below the interval: with minUpdateDelayMillis 0 and interval 10000 it
		// becomes 10000.
		long effectiveMaxUpdateDelay = Math.max(minUpdateDelayMillis, this.intervalMillis);
		// No field or setter feeds this value, so it is always Long.MAX_VALUE.
		long effectiveMaxUpdateAge = Long.MAX_VALUE;
		long maxDurationMillis = this.maxDurationMillis;
		int numUpdates = this.numUpdates;
		float smallestDisplacementMeters = this.smallestDisplacementMeters;
		boolean waitForAccurateLocation = this.waitForAccurateLocation;
		long maxWaitTimeMillis = this.maxWaitTimeMillis;
		long effectiveMaxWaitTime;
		if (maxWaitTimeMillis == -1L) {
			effectiveMaxWaitTime = this.intervalMillis;
		} else {
			effectiveMaxWaitTime = maxWaitTimeMillis;
		}
		int granularity = this.granularity;
		int flags = this.flags;
		boolean bypass = this.bypass;
		// The request gets its own WorkSource instance built from the field.
		WorkSource copiedWorkSource = new WorkSource(workSource);
		try {
			// play-services-location keeps this constructor package-private.
			Constructor<LocationRequest> constructor = LocationRequest.class.getDeclaredConstructor(int.class, long.class, long.class, long.class, long.class, long.class, int.class, float.class, boolean.class, long.class, int.class, int.class, boolean.class, WorkSource.class, zze.class);
			constructor.setAccessible(true);
			return constructor.newInstance(priority, intervalMillis, effectiveMinUpdateInterval, effectiveMaxUpdateDelay, effectiveMaxUpdateAge, maxDurationMillis, numUpdates, smallestDisplacementMeters, waitForAccurateLocation, effectiveMaxWaitTime, granularity, flags, bypass, copiedWorkSource, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public final void setGranularity(int granularity) {
		// Only the values 0, 1 and 2 are accepted.
		boolean valid = granularity == 0 || granularity == 1 || granularity == 2;
		Preconditions.checkArgument(valid, StringDecryptor.getDecryptedString("}xq~~"), new Object[]{granularity});
		this.granularity = granularity;
	}

	public final void setMaxWaitTimeMillis(long maxWaitTimeMillis) {
		// Any negative value other than -1 fails the check; -1 restores the default of using the
		// interval.
		boolean valid = maxWaitTimeMillis == -1L || maxWaitTimeMillis >= 0L;
		Preconditions.checkArgument(valid, StringDecryptor.getDecryptedString("}xq~}"));
		this.maxWaitTimeMillis = maxWaitTimeMillis;
	}

	public final void setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
		// As with max wait time, -1 means fall back to intervalMillis when the request is built.
		boolean valid = minUpdateIntervalMillis == -1L || minUpdateIntervalMillis >= 0L;
		Preconditions.checkArgument(valid, StringDecryptor.getDecryptedString("}xq~|"));
		this.minUpdateIntervalMillis = minUpdateIntervalMillis;
	}
}
