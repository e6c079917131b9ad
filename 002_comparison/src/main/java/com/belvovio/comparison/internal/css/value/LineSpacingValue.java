/*
 * Stores line spacing as the node list's item value for argument 1, rounded once by
 * CssUtils.roundTo with 13.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.CssUtils;

public class LineSpacingValue extends CssValue {
	private int lineSpacing;

	public LineSpacingValue(CssNode value) {
		super(value);
		lineSpacing = CssUtils.roundTo(getNodeList().getItemValue((short) 1), 13);
	}

	public int getLineSpacing() {
		return lineSpacing;
	}
}
