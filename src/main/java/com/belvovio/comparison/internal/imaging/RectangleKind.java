package com.belvovio.comparison.internal.imaging;

/**
 * An additional supplementary element describing different variants of
 * rectangle kinds.
 * <p>
 */
public enum RectangleKind {
	/**
	 * Declaration order fixes the ordinals: None 0, BigRectangular 1, SmallRectangular 2.
	 */
	None,
	BigRectangular,
	SmallRectangular

}
