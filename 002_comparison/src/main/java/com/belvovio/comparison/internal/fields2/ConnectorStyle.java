/*
 * Builds one entry from the factory's line, fill and effect for the context's style, with the fill
 * depending on useDarkTheme, and picks fill transforms by index from that fill's items.
 */
package com.belvovio.comparison.internal.fields2;

final class ConnectorStyle extends StyleBase {
	ConnectorStyle(ChartContext chartContext, boolean useDarkTheme) {
		super(chartContext);
		setEntry(new StyleEntry(StyleFactory.createLine(chartContext.getStyle()),
				StyleFactory.createFill(chartContext.getStyle(), useDarkTheme),
				StyleFactory.createEffect(chartContext.getStyle())));
	}

	@Override
	final Transform getFillTransform(int index) {
		return selectTransform(index, getEntry().getFill().getItems());
	}
}
