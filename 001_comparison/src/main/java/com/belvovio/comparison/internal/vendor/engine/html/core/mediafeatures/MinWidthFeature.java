/*
 * Lower-bound variant of WidthFeature: it matches when the last page's getHeight() in pixels is at
 * least the given length.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.vendor.engine.html.drawing.Unit;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class MinWidthFeature extends WidthFeature
{
	public MinWidthFeature(String name, CssValue value)
	{
		super(name, value);
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Inclusive. A value of 768 accepts 768 px or more, and fails at 767 px.
		return getValueInfo().getValue() <= layout.getLastPage().getHeight().valueIn(Unit.PX);
	}
}
