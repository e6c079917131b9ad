/*
 * Orientation feature: the value's CSS text is parsed into an Orientation once, and matching
 * compares that result with the layout's offsets. A parse failure falls back to
 * Orientation.DEFAULT, so construction does not throw on bad text.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.registry3.ConverterRegistry;
import com.belvovio.comparison.internal.vendor.engine.html.core.enums.Orientation;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class OrientationFeature extends MediaFeature
{
	/**
	 * The initializer is always replaced in the constructor, either by the parsed value or by
	 * DEFAULT.
	 */
	private Orientation orientation = new Orientation();

	public OrientationFeature(String name, CssValue value)
	{
		super(name, value);
		// The try block also covers value.getCSSText(). A null value therefore raises a
		// NullPointerException that is caught, and the feature ends up holding DEFAULT.
		try
		{
                        Orientation o
                                = (Orientation) ConverterRegistry.getHandler(Orientation.class)
                                .parse(value.getCSSText());
			orientation = o;
		}
		catch (RuntimeException ex)
		{
			orientation = Orientation.DEFAULT;
		}
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Delegates to Orientation.equals with whatever getOffsets() returns, so the result
		// depends on how that equals handles the offsets object.
		return orientation.equals(layout.getOffsets());
	}
}
