/*
 * Mutable holder of drawing defaults: line, font, shadow, tail and text styles, line, border and
 * fill colours, and visibility and enabled flags. The constructor gives every field a value, then
 * overwrites the font, tail and text styles with palette defaults. The rest of the class is plain
 * getters and setters with no validation, so object fields can later be set to null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.drawing.ColorValue;

class DefaultStyleSettings
{


	public DefaultStyleSettings()
	{
		setLineStyle(Dimension3.createDefault());
		setFontStyle(LayoutSettings3.createPrimary());
		// The shadow style comes from the same factory as the tail and text styles but receives no
		// palette value afterwards.
		setShadowStyle(LayoutSettings3.createDefault());
		setLineColor(ColorValue.DEFAULT_LINE);
		setBorderColor(ColorValue.DEFAULT_BORDER);
		setFillColor(ColorValue.DEFAULT_FILL);
		setVisible(true);
		setEnabled(true);
		setTailStyle(LayoutSettings3.createDefault());
		setTextStyle(LayoutSettings3.createDefault());

		// These palette calls must run after the setters above, because getFontStyle, getTailStyle
		// and getTextStyle return null until their styles are set. Moving them earlier would throw
		// a NullPointerException. The font starts from createPrimary, while tail and text start
		// from createDefault.
		getFontStyle().applyValue(com.belvovio.comparison.internal.layout5.system.graphics.Palette.fontDefault().toValue());

		getTailStyle().applyValue(com.belvovio.comparison.internal.layout5.system.graphics.Palette.tailDefault().toValue());

		getTextStyle().applyValue(com.belvovio.comparison.internal.layout5.system.graphics.Palette.textDefault().toValue());
	}

	private boolean enabled;

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	private Dimension3 lineStyle;

	public final Dimension3 getLineStyle()
	{
		return lineStyle;
	}

	public final void setLineStyle(Dimension3 value)
	{
		lineStyle = value;
	}

	private ColorValue fillColor;

	public final ColorValue getFillColor()
	{
		return fillColor;
	}

	public final void setFillColor(ColorValue value)
	{
		fillColor = value;
	}


	private ColorValue borderColor;


	public final ColorValue getBorderColor()
	{
		return borderColor;
	}

	public final void setBorderColor(ColorValue value)
	{
		borderColor = value;
	}


	private LayoutSettings3 shadowStyle;

	public final void setShadowStyle(LayoutSettings3 value)
	{
		shadowStyle = value;
	}

	private LayoutSettings3 textStyle;

	public final LayoutSettings3 getTextStyle()
	{
		return textStyle;
	}

	public final void setTextStyle(LayoutSettings3 value)
	{
		textStyle = value;
	}



	private ColorValue lineColor;

	public final ColorValue getLineColor() {
		return lineColor;
	}

	public final void setLineColor(ColorValue value) {
		lineColor = value;
	}

	private LayoutSettings3 fontStyle;

	public final LayoutSettings3 getFontStyle()
	{
		return fontStyle;
	}


	public final void setFontStyle(LayoutSettings3 value)
	{
		fontStyle = value;
	}


	private boolean visible;

	public final boolean isVisible()
	{
		return visible;
	}

	public final void setVisible(boolean value) { visible = value; }


	private LayoutSettings3 tailStyle;

	public final LayoutSettings3 getTailStyle() { return tailStyle; }

	public final void setTailStyle(LayoutSettings3 value) { tailStyle = value; }
}
