/*
 * Wraps a CssValue together with the token it came from.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.drawing.DisplayMode;

public final class CssRawTerm extends CssValue2
{
	public CssValue value;

	/**
	 * Converts the DisplayMode through getValue into a CssValue, then delegates to the other
	 * constructor.
	 */
	public CssRawTerm(CssToken token, DisplayMode display)
	{
		this(token, new CssValue(display.getValue()));
	}

	public CssRawTerm(CssToken token, CssValue value)
	{
		super(token);
		this.value = value;
	}

	@Override protected final String toCss()
	{
		// uses the value held by the base class
		return cssValue.toCss();
	}
}
