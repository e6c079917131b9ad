/*
 * Feature testing the layout's color index count. The value-less form matches any count above
 * zero, and a given value requires that exact count.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class ColorIndexFeature extends NumericFeature
{
	public ColorIndexFeature(String name, CssValue value)
	{
		super(name, value);
	}

	/**
	 * Reached through parseFeature for "(color-index)". The ZERO value makes matches use the
	 * "greater than zero" test.
	 */
	public ColorIndexFeature(String name)
	{
		super(name, CssValues.Lengths.ZERO);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// A zero value tests for any indexed colors (count > 0). For example, with 256 indices,
		// "(color-index)" matches but "(color-index: 16)" does not.
		if (getValue() == 0)
		{
			return layout.getTextStyle().getColorIndexCount() > getValue();
		}
		else
		{
			return layout.getTextStyle().getColorIndexCount() == getValue();
		}
	}
}
