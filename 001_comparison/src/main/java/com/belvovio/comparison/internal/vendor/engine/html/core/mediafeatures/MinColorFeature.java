/*
 * Matches while the layout's color bit count is at least the given value.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MinColorFeature extends NumericFeature
{
	public MinColorFeature(String name, CssValue value)
	{
		super(name, value);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Inclusive. A value of 8 matches 8 or 24 bits, but not 4.
		return layout.getTextStyle().getColorBits() >= getValue();
	}
}
