/*
 * Only style 1 has an entry, and that entry sets no line, fill or effect; each instance looks up
 * its context's style.
 */
package com.belvovio.comparison.internal.fields2;

final class LineEndStyle extends StyleBase {
	private static StyleMap styleMap;

	static {
		styleMap = new StyleMap();
		styleMap.put(1, new StyleEntry(null, null, null));
	}

	LineEndStyle(ChartContext chartContext) {
		super(chartContext);
		setEntry(styleMap.get(chartContext.getStyle()));
	}

}
