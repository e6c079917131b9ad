/*
 * Wraps a CSS node as a background value. A keyword node is parsed by the registered
 * BackgroundImageData handler into image data. Any other node is cast to CssFunction and turned
 * into layout data by LayoutValue.fromFunction. The two private setters are the only writers of
 * the isImage flag and the field each one sets.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.handlers.TypeHandlerRegistry;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.BackgroundImageData;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssFunction;

public class BackgroundValue extends CssValue {
	private BackgroundImageData backgroundImage = new BackgroundImageData();
	private LayoutValue backgroundColor;
	private boolean isImage;

	public BackgroundValue(CssNode node) {
		super(node);
		if (isKeyword()) {
			setImage((BackgroundImageData) TypeHandlerRegistry.getHandler(BackgroundImageData.class).parse(getCssText()));
		} else {
			setColor(LayoutValue.fromFunction((CssFunction) node));
		}
	}

	private void setColor(LayoutValue backgroundColor) {
		this.isImage = true;
		this.backgroundColor = backgroundColor;
	}

	private void setImage(BackgroundImageData backgroundImageData) {
		this.isImage = false;
		this.backgroundImage = backgroundImageData;
	}
}
