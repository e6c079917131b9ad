/*
 * A BaseOptions2 subtype whose constructor sets type code 13 and fills the font, fill and outline
 * slots from ColorStyle's defaults. Each slot is a private field set through its own final setter.
 */
package com.belvovio.comparison.internal.layout5;

public class DefaultStyle extends BaseOptions2
{
	public DefaultStyle()
	{
		setType(13);
		setFontStyle(ColorStyle.defaultFont());
		setFillStyle(ColorStyle.defaultFill());
		setOutlineStyle(ColorStyle.defaultOutline());
	}

	private ColorStyle fontStyle;
	public final void setFontStyle(ColorStyle value)
	{
		fontStyle = value;
	}

	private ColorStyle fillStyle;
	public final void setFillStyle(ColorStyle value)
	{
		fillStyle = value;
	}

	private ColorStyle outlineStyle;
	public final void setOutlineStyle(ColorStyle value)
	{
		outlineStyle = value;
	}
}
