/*
 * Holds INFINITE, a -1 sentinel meaning no time limit.
 */
package com.belvovio.comparison.internal.concurrency;

/**
 * Timeout Values
 * 
 *
 */
public final class TimeoutValues {
	private TimeoutValues() {

	}

	public static int INFINITE = -1;

}
