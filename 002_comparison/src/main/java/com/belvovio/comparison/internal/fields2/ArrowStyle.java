/*
 * Builds one shared table from chart style number to style entry when the class loads, and each
 * instance takes the entry for its context's style. Key 1 has only a line, key 33 and the keys
 * from 35 upward have a line and fill slots, and key 41 has only fill slots.
 */
package com.belvovio.comparison.internal.fields2;

final class ArrowStyle extends StyleBase {
	private static StyleMap styleMap;

	static {
		styleMap = new StyleMap();
		styleMap.put(1, new StyleEntry(new LineStyle(0, 12, StyleDefaults.fromPercentage(75)), null, null));
		styleMap.put(33, new StyleEntry(new LineStyle(0, 0, StyleDefaults.fromPercentage(75)),
				new StyleSlots(0, 0, StyleDefaults.fromPercentage(20)), null));
		// One key per index table entry: key 35 takes entry 0, key 36 takes entry 1, and so on.
		for (int i = 0; i < StyleDefaults.INDEX_TABLE.length; i++) {
			styleMap.put(35 + i, new StyleEntry(new LineStyle(0, 0, StyleDefaults.fromPercentage(75)),
					new StyleSlots(0, StyleDefaults.INDEX_TABLE[i], StyleDefaults.fromPercentage(20)), null));
		}
		styleMap.put(41, new StyleEntry(null, new StyleSlots(0, 0, StyleDefaults.fromPercentage(95)), null));
	}

	ArrowStyle(ChartContext chartContext) {
		super(chartContext);
		setEntry(styleMap.get((chartContext.getStyle())));
	}

}
