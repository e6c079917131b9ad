package com.belvovio.comparison.internal.imaging;

/**
 * Specifies the relative position of graphics elements, such as text or images.
 * Current {@code Enum} representation works without flag attribute.
 * <p>
 */
public enum StringAlignment {
	/**
	 * Specifies that the graphics element be aligned near the origin (left edge or top edge).
	 */
	Near,
	/**
	 * Specifies that the graphics element be aligned in the center.
	 */
	Center,
	/**
	 * Specifies that the graphics element be aligned far from the origin (right edge or bottom edge).
	 */
	Far
}
