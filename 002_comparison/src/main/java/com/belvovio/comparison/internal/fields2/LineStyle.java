package com.belvovio.comparison.internal.fields2;

/**
 * Style slots plus a line width; the shorter overloads wrap single values into one-element arrays.
 */
final class LineStyle extends StyleSlots {
	private double lineWidth;

	LineStyle(int index, int itemIndex, Transform item) {
		this(0, new int[] { itemIndex }, new Transform[] { item }, 0);
	}

	LineStyle(int index, int[] indices, Transform items[]) {
		this(0, indices, items, 0);
	}

	LineStyle(int index, int[] indices, Transform item) {
		this(0, indices, new Transform[] { item }, 0);
	}

	LineStyle(int index, int itemIndex, Transform item, double lineWidth) {
		this(0, new int[] { itemIndex }, new Transform[] { item }, lineWidth);
	}

	/**
	 * Of the constructors shown, only this one stores a caller's lineWidth. All the others
	 * delegate with 0 for index, and all but the single-item one taking a lineWidth pass 0 for lineWidth.
	 */
	LineStyle(int index, int[] indices, Transform[] items, double lineWidth) {
		super(index, indices, items);
		this.lineWidth = lineWidth;
	}

	final double getLineWidth() {
		return lineWidth;
	}
}
