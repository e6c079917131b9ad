/*
 * Reads an outline node. The width or style keyword sets the matching flag, and a non-keyword node
 * is cast to a function and turned into outline layout data.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssConstants.Keywords;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.CssLayoutData;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssFunction;

public class OutlineValue extends CssValue {

	private boolean isOutlineWidth;
	private boolean isOutlineStyle;
	private CssLayoutData outlineData;

	public OutlineValue(CssNode node) {
		super(node);

		if (isKeyword()) {
			if (Keywords.WIDTH_KEYWORD == node) {
				isOutlineWidth = true;
			} else if (Keywords.STYLE_KEYWORD == node) {
				isOutlineStyle = true;
			}
		} else {
			outlineData = LayoutValue.fromFunction((CssFunction) node);
		}
	}
}
