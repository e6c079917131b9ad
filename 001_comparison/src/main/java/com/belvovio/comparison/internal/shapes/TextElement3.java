/*
 * Holds a text string, a font name, a fill and a list of text effects. The effects list is final,
 * so it is created once and never replaced, and the constructor installs a DefaultFill built on
 * this element.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;

public class TextElement3 extends ChartGroupBase implements TextContainer
{
	private final ItemList<TextEffect> effects = new ItemList<TextEffect>();

	TextElement3(ChartContext parent)
	{
		super(parent);
		setFill(new DefaultFill(this));
	}

	private String text;

	final String getText()
	{
		return text;
	}

	final void setText(String value)
	{
		text = value;
	}

	private String fontName;

	final String getFontName()
	{
		return fontName;
	}

	final void setFontName(String value)
	{
		fontName = value;
	}

	private Fill fill;

	final Fill getFill()
	{
		return fill;
	}

	final void setFill(Fill value)
	{
		fill = value;
	}

	final ItemList<TextEffect> getEffects()
	{
		return effects;
	}
}
