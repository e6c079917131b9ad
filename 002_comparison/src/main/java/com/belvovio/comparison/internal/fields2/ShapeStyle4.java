/*
 * Builds an entry holding only the factory's outline for the context's style, and picks line
 * transforms by index from that outline's items.
 */
package com.belvovio.comparison.internal.fields2;

final class ShapeStyle4 extends StyleBase {
	ShapeStyle4(ChartContext chartContext) {
		super(chartContext);
		setEntry(new StyleEntry(StyleFactory.createOutline(chartContext.getStyle()), null, null));
	}

	@Override
	final Transform getLineTransform(int index) {
		return selectTransform(index, getEntry().getLine().getItems());
	}
}
