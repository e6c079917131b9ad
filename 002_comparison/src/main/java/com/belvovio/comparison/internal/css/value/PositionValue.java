/*
 * Reads a position node. Only the NONE keyword sets isCenter. Every other node, keyword or not,
 * becomes layout data through LayoutValue.fromNode.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssConstants.Keywords;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.CssLayoutData;

public class PositionValue extends CssValue {
	private CssLayoutData positionData;
	private boolean isCenter;

	public PositionValue(CssNode node) {
		super(node);
		if (Keywords.NONE == node) {
			isCenter = true;
		} else {
			positionData = LayoutValue.fromNode(node);
		}
	}
}
