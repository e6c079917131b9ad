/*
 * Exact resolution feature. It matches only when the layout's margins and page size are equal to
 * each other and that shared DPI value equals the parsed resolution.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.css.value.ResolutionValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.css.units.InchLength;
import com.belvovio.comparison.internal.vendor.engine.html.drawing.Unit;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class ResolutionFeature extends MediaFeature
{
	private final float resolution;

	public ResolutionFeature(String name, CssValue value)
	{
		super(name, value);
		// The value must be a ResolutionValue, or the cast throws ClassCastException, which
		// createFeature does not catch.
		resolution = ((ResolutionValue) value).getFloatValue(28);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// When margins and page size differ, the result is always false, even if one of them
		// equals the resolution.
		if (InchLength.isEqualTo(layout.getMargins(), layout.getPageSize()))
		{
			// Exact float equality. A resolution of 300 matches 300.0 DPI, but not 299.99.
			return layout.getMargins().valueIn(Unit.DPI) == resolution;
		}
		else
		{
			return false;
		}
	}
}
