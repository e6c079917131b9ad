/*
 * Static factories for default text styling. A FontSettings gets the default drawing locale, the
 * fixed default font name and size 20. A ParagraphStyle takes the same font name plus the size and
 * color from such settings.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleAccessor;
import com.belvovio.comparison.internal.document.render.base.drawing.DrawingDefaults;

public class DefaultStyles
	extends StyleAccessor {

	public static final String getDefaultFontName() {
		return "Calibri";
	}

	public static FontSettings createDefaultStyle() {
		FontSettings style = new FontSettings();
		style.setLocale(DrawingDefaults.getDefault());
		style.setFontName(getDefaultFontName());
		style.setFontSize(20);
		return style;
	}

	public static ParagraphStyle createDefaultParagraph() {
		ParagraphStyle paragraph = new ParagraphStyle();
		paragraph.setFontName(getDefaultFontName());
		FontSettings rpr = DefaultStyles.createDefaultStyle();
		// The paragraph size comes from the default style and falls back to 0 when that style
		// reports a null size.
		if (DefaultStyles.createDefaultStyle().getFontSize() != null) {
			paragraph.setFontSize(rpr.getFontSize());
		} else {
			paragraph.setFontSize(0);
		}

		paragraph.setFontColorValue(rpr.getFontColorValue());
		return paragraph;
	}

	/**
	 * Protected, so instances come only from subclasses or code in this package.
	 */
	protected DefaultStyles() {
	}
}
