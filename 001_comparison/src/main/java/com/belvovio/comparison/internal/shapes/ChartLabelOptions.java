/*
 * Builds chart label settings by scanning a node's typed elements once, in the constructor, and
 * storing each recognised value in a field. The getters only return those stored fields.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.lib.chart.ChartmlNode;
import com.belvovio.comparison.internal.c.a.s.c.elements.TypeValueElement;

class ChartLabelOptions extends ChartElementBase {
	private int precision = 4;
	private int minorUnit = 4;

	public final String getSeriesName() {
		return this.seriesName;
	}

	public final String getCategoryName() {
		return this.categoryName;
	}

	public final String getValueFormat() {
		return this.valueFormat;
	}

	public final int getPrecision() {
		return this.precision;
	}

	private int position = 0;

	public final int getPosition() {
		return this.position;
	}

	private int direction = 0;

	public final int getDirection() {
		return this.direction;
	}

	/**
	 * Reads the label options from the label formatting XML data
	 */
	public ChartLabelOptions(ChartmlNode node) {

		// Each element's numeric type code picks the field it sets. Unmatched codes are skipped,
		// and if a code repeats, the last element wins. Fields with no matching element keep their
		// defaults: precision and minorUnit 4, position and direction 0, and the strings null.
		for (TypeValueElement nd : node.getElements()) {
			// position becomes 1 only for the exact value "aft", and direction becomes 0 only for
			// "step". Any other value, null included, gives position 0 and direction 1.
			if (nd.getType() == 22)
				precision = parseIntValue(nd.getVal());
			else if (nd.getType() == 53)
				minorUnit = parseIntValue(nd.getVal());
			else if (nd.getType() == 33)
				position = "aft".equals(nd.getVal()) ? 1 : 0;
			else if (nd.getType() == 34)
				direction = "step".equals(nd.getVal()) ? 0 : 1;
			else if (nd.getType() == 36)
				seriesName = nd.getVal();
			else if (nd.getType() == 32)
				valueFormat = nd.getVal();
			else if (nd.getType() == 35)
				categoryName = nd.getVal();

		}
	}

	/**
	 * These have no initializer, so they stay null until the constructor loop sets them, even
	 * though they are declared after it.
	 */
	private String seriesName;
	private String categoryName;
	private String valueFormat;
}
