/*
 * Feature testing the layout's color bit count. A bare "(color)" matches any nonzero count, and a
 * valued form demands an exact count.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class ColorFeature extends NumericFeature
{
	public ColorFeature(String name, CssValue value)
	{
		super(name, value);
	}

	/**
	 * Used by MediaFeature.parseFeature for the value-less form. A zero value selects the "any
	 * color" branch in matches.
	 */
	public ColorFeature(String name)
	{
		super(name, CssValues.Lengths.ZERO);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Zero means "some color": the test becomes colorBits > 0. For example, 8 color bits match
		// "(color)" but not "(color: 4)", which requires exactly 4.
		if (getValue() == 0)
		{
			return layout.getTextStyle().getColorBits() > getValue();
		}
		else
		{
			return layout.getTextStyle().getColorBits() == getValue();
		}
	}
}
