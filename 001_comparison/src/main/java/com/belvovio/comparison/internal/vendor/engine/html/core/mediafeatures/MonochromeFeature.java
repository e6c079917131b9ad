/*
 * Feature testing the layout's monochrome bit count. The bare form matches any nonzero count, and
 * a given value requires an exact count.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MonochromeFeature extends NumericFeature
{
	public MonochromeFeature(String name, CssValue value)
	{
		super(name, value);
	}

	public MonochromeFeature(String name)
	{
		// Used for the value-less "(monochrome)" form. ZERO routes matches to the "greater than
		// zero" test.
		super(name, CssValues.Lengths.ZERO);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Zero means any monochrome depth. For example, 0 bits fail "(monochrome)", and 2 bits
		// match "(monochrome: 2)" but not "(monochrome: 1)".
		if (getValue() == 0)
		{
			return layout.getTextStyle().getMonochromeBits() > getValue();
		}
		else
		{
			return layout.getTextStyle().getMonochromeBits() == getValue();
		}
	}
}
