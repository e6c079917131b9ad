/*
 * Treats a keyword node as displayed. Any other node keeps its box from getBox, and getDisplayMode
 * reads the display mode of that box.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssBox;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.display.DisplayMode;

public class DisplayValue extends CssValue {
	private boolean isDisplayed;
	private CssBox displayData;

	public DisplayValue(CssNode node) {
		super(node);
		if (isKeyword()) {
			isDisplayed = true;
		} else {
			displayData = getBox();
		}
	}

	public boolean isDisplayed() {
		return isDisplayed;
	}

	/**
	 * displayData is set only for non-keyword nodes. For a keyword node it stays null.
	 */
	public DisplayMode getDisplayMode() {
		return displayData.getDisplayMode();
	}
}
