/*
 * Reads a list-style node. OUTSIDE and INSIDE set their flags, and LEFT, CENTER and RIGHT become
 * marker layout data with a fixed angle. A non-keyword node is cast to a function and turned into
 * layout data.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssConstants.Keywords;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.CssLayoutData;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.LayoutType;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssFunction;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.CssUtils;

public class ListStyleValue extends CssValue {
	private CssLayoutData listMarker;
	private boolean isOutside;
	private boolean isInside;

	public ListStyleValue(CssNode node) {
		super(node);
		if (isKeyword()) {
			if (Keywords.OUTSIDE == node) {
				isOutside = true;
			} else if (Keywords.INSIDE == node) {
				isInside = true;
			} else if (Keywords.LEFT == node) {
				// The three alignment keywords map to angles of -90, 0 and 90, each passed to
				// CssUtils.toAngle with 9. Any other keyword leaves both flags false and
				// listMarker null.
				listMarker = new CssLayoutData(CssUtils.toAngle(-90, 9), LayoutType.DEFAULT);
			} else if (Keywords.CENTER == node) {
				listMarker = new CssLayoutData(CssUtils.toAngle(0, 9), LayoutType.DEFAULT);
			} else if (Keywords.RIGHT == node) {
				listMarker = new CssLayoutData(CssUtils.toAngle(90, 9), LayoutType.DEFAULT);
			}
		} else {
			listMarker = LayoutValue.fromFunction((CssFunction) node);
		}
	}
}
