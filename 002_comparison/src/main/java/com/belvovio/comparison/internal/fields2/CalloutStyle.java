/*
 * Maps chart style numbers 1, 33 and 41 to line-only entries whose item index is 12, 0 and 1, and
 * each instance takes the entry for its context's style.
 */
package com.belvovio.comparison.internal.fields2;

final class CalloutStyle extends StyleBase {
	private static StyleMap styleMap;

	static {
		styleMap = new StyleMap();
		styleMap.put(1, new StyleEntry(new LineStyle(0, 12, null)));
		styleMap.put(33, new StyleEntry(new LineStyle(0, 0, null)));
		styleMap.put(41, new StyleEntry(new LineStyle(0, 1, null)));
	}

	CalloutStyle(ChartContext chartContext) {
		super(chartContext);
		setEntry(styleMap.get(chartContext.getStyle()));
	}

}
