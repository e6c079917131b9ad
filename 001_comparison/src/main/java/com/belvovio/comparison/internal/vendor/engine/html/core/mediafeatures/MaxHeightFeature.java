/*
 * Upper-bound variant of HeightFeature: it matches when the last page's getWidth() in pixels is at
 * most the given length.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.vendor.engine.html.drawing.Unit;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MaxHeightFeature extends HeightFeature
{
	public MaxHeightFeature(String name, CssValue value)
	{
		super(name, value);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Inclusive. A value of 600 matches a last-page getWidth() of 600 px or less, and fails at
		// 601 px.
		return getValueInfo().getValue() >= layout.getLastPage().getWidth().valueIn(Unit.PX);
	}
}
