/*
 * Collects font and paragraph settings for text on a Shape2 with type code 116: strings for font,
 * language and caption, an int weight, float left and right indents, and byte-coded layout
 * options. Values are stored exactly as passed, without validation, and weight is the only one
 * with a getter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class TextStyle extends Shape2
{
	private String fontName;
	private String language;
	private int weight;
	/**
	 * The byte options are raw codes; any byte value is accepted.
	 */
	private byte alignment;
	private byte indent;
	private byte spacing;
	private byte tabs;
	private byte keepNext;
	private byte keepLines;
	private byte pageBreak;
	private byte widow;
	private byte orphan;
	private byte justify;
	/**
	 * Left and right indents are independent floats; nothing here checks them against each other
	 * or for sign.
	 */
	private float leftIndent;
	private float rightIndent;
	private String caption;
	private byte visible;
	private byte locked;

	public final void setFontName(String value)
	{
		fontName = value;
	}
	public final void setLanguage(String value)
	{
		language = value;
	}
	/**
	 * Returns whatever int was last set, or zero for a new instance.
	 */
	public final int getWeight()
	{
		return weight;
	}
	public final void setWeight(int value)
	{
		weight = value;
	}
	public final void setAlignment(byte value)
	{
		alignment = value;
	}
	public final void setIndent(byte value)
	{
		indent = value;
	}
	public final void setSpacing(byte value)
	{
		spacing = value;
	}
	public final void setTabs(byte value)
	{
		tabs = value;
	}
	public final void setKeepNext(byte value)
	{
		keepNext = value;
	}
	public final void setKeepLines(byte value)
	{
		keepLines = value;
	}
	public final void setPageBreak(byte value)
	{
		pageBreak = value;
	}
	public final void setWidow(byte value)
	{
		widow = value;
	}
	public final void setOrphan(byte value)
	{
		orphan = value;
	}
	public final void setJustify(byte value)
	{
		justify = value;
	}
	public final void setLeftIndent(float value)
	{
		leftIndent = value;
	}
	public final void setRightIndent(float value)
	{
		rightIndent = value;
	}
	public final void setCaption(String value)
	{
		caption = value;
	}
	public final void setVisible(byte value)
	{
		visible = value;
	}
	public final void setLocked(byte value)
	{
		locked = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(116);
	}
}
