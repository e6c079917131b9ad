/*
 * Maps the six shape names to their indices in EnumValues and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ShapeType {
	/**
	 * Each name's position in this array is its index.
	 */
	private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues SHAPE_NAMES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(new String[] { "box",
			"cone", "coneToMax", "cylinder", "pyramid", "pyramidToMax" });

	public static int indexOf(String value) {
		return SHAPE_NAMES.indexOf(value);
	}

	public static String nameOf(int value) {
		return SHAPE_NAMES.nameOf(value);
	}
}
