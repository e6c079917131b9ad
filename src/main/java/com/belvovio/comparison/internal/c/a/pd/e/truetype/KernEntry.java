/*
 * Plain holder that pairs an integer key with a double value.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

class KernEntry {
	/** Key */
	public int key;

	/** Value */
	public double value;
}
