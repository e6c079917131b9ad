package com.belvovio.comparison.internal.pdf;

/**
 * Horizontal alignment of items.
 * 
 */
public enum HorizontalAlignment {
	/**
	 * Items aligned to left
	 */
	Left(0),
	/**
	 * Items aligned to center
	 */
	Center(1),
	/**
	 * Items aligned to right
	 */
	Right(2);

	private final int intValue;

	/**
	 * Each constant's code is fixed at 0, 1 or 2 and never changes.
	 */
	HorizontalAlignment(int value) {
		intValue = value;
	}
}
