/*
 * Reads a CSS node one of two ways. A keyword is parsed by the FontStyleValue handler into
 * fontStyle. Any other node becomes ColorData, and isDirect is set. fontStyle stays NORMAL unless
 * the node is a keyword.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.handlers.TypeHandlerRegistry;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.FontStyleValue;

public class ColorValue extends CssValue {
	private FontStyleValue fontStyle = FontStyleValue.NORMAL;
	private ColorData colorData;
	private boolean isDirect;

	public ColorValue(CssNode node) {
		super(node);
		if (isKeyword()) {
			fontStyle = (FontStyleValue) TypeHandlerRegistry.getHandler(FontStyleValue.class).parse(getCssText());
		} else {
			isDirect = true;
			colorData = new ColorData(node);
		}
	}

	public FontStyleValue getFontStyle() {
		return fontStyle;
	}
}
