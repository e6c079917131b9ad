/*
 * Matches while the layout's color bit count does not exceed the given value.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MaxColorFeature extends NumericFeature
{
	public MaxColorFeature(String name, CssValue value)
	{
		super(name, value);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Inclusive bound. A value of 8 matches 8 bits and fewer, but not 16.
		return layout.getTextStyle().getColorBits() <= getValue();
	}
}
