/*
 * Exact-match device feature that compares its length, converted once by ValueFeature, with the
 * first page's dimension read through getWidth().
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.vendor.engine.html.drawing.Unit;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class DeviceHeightFeature extends ValueFeature
{
	public DeviceHeightFeature(String name, CssValue value)
	{
		super(name, value);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Exact numeric equality in pixels. A value of 800 matches only when the first page's
		// getWidth() is exactly 800 px, not 799.9.
		return getValueInfo().getValue() == layout.getFirstPage().getWidth().valueIn(Unit.PX);
	}
}
