package com.belvovio.comparison.internal.css;

import java.math.BigDecimal;

/**
 * Measures the growth of a counter between two readings and estimates a chunk count.
 */
final class ElapsedTracker {
	private long startTime;
	private long elapsed;

	ElapsedTracker() {}

	ElapsedTracker(long currentBytes) {
		this.startTime = currentBytes;
	}

	/**
	 * Records the difference to the starting value and reports it in megabytes.
	 */
	final void logElapsedMb(long currentBytes) {
		// 1 << 20 is 1,048,576, so a difference of 3,145,728 is recorded as 3.0. A counter that
		// went down gives a negative value.
		long sessionBytes = currentBytes - this.startTime;
		this.elapsed = sessionBytes;
		java.math.BigDecimal mbTraffic = new BigDecimal((double) sessionBytes / (1 << 20));
		Metrics.getInstance().record(mbTraffic);
	}

	/**
	 * Returns the estimated block count based on 20MB chunks.
	 */
	final int getBlockCount() {
		// Always at least 1: 45 MB elapsed gives 1 + 2 = 3, anything under 20 MB gives 1, as does
		// a fresh tracker.
		return 1 + (int) (this.elapsed / (20.0 * (1 << 20)));
	}
}
