/*
 * Upper resolution bound, parsed once from a ResolutionValue. A layout matches only if both its
 * margins and its page size, measured in DPI, stay at or below that bound.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.css.value.ResolutionValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.vendor.engine.html.drawing.Unit;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MaxResolutionFeature extends MediaFeature
{
	private final float maxResolution;

	public MaxResolutionFeature(String name, CssValue value)
	{
		super(name, value);
		// The value must be a ResolutionValue. Any other type throws ClassCastException here, and
		// createFeature does not catch it.
		maxResolution = ((ResolutionValue) value).getFloatValue(28);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Both measurements must pass. For example, with a bound of 300, values of 300 and 150
		// match, while 300 and 301 do not.
		return (layout.getMargins().valueIn(Unit.DPI) <= maxResolution && layout.getPageSize().valueIn(Unit.DPI) <= maxResolution);
	}
}
