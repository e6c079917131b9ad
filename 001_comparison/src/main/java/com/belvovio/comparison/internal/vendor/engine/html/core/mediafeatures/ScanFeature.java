/*
 * Scan feature: the value's CSS text is parsed into a Scan once, with a fallback to Scan.DEFAULT
 * on any runtime failure, and matching compares that Scan with the layout's frame.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.registry3.ConverterRegistry;
import com.belvovio.comparison.internal.vendor.engine.html.core.enums.Scan;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

public class ScanFeature extends MediaFeature
{
	private Scan scan = new Scan();

	public ScanFeature(String name, CssValue value)
	{
		super(name, value);
		// getCSSText() sits inside the try, so a null value is caught like a parse error and
		// leaves DEFAULT in place.
		try
		{
                        Scan s = (Scan) ConverterRegistry.getHandler(Scan.class)
                                .parse(value.getCSSText());
			scan = s;
		}
		catch (RuntimeException ex)
		{
			scan = Scan.DEFAULT;
		}
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Uses Scan.equals with getFrame(), so the match depends on that equals accepting the
		// frame object.
		return scan.equals(layout.getFrame());
	}
}
