/*
 * Lower resolution bound, read once from the value. A layout matches only when both its page size
 * and its margins, in DPI, reach at least that bound.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.vendor.engine.html.drawing.Unit;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MinResolutionFeature extends MediaFeature
{
	private final float minResolution;

	public MinResolutionFeature(String name, CssValue value)
	{
		super(name, value);
		// This cast is to CssUnitValue, not ResolutionValue. A value of another type throws
		// ClassCastException, which createFeature does not catch.
		minResolution = ((CssUnitValue) value).getFloatValue(28);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Both sides must pass. With a bound of 150, values of 200 and 150 match, while 200 and
		// 100 fail.
		return layout.getPageSize().valueIn(Unit.DPI) >= minResolution && layout.getMargins().valueIn(Unit.DPI) >= minResolution;
	}
}
