package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.vendor.engine.html.drawing.Unit;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;

/**
 * Stores the two sides of a ratio value and compares their quotient with a quotient taken from the
 * layout.
 */
public class DeviceAspectRatioFeature extends MediaFeature
{
	private float width;
	private float height;

	public DeviceAspectRatioFeature(String name, CssValue value)
	{
		super(name, value);
                // A value that is not a list leaves width and height at 0. Then 0/0 is NaN, so
                // matches is always false.
                CssValueList v = com.belvovio.comparison.internal.vendor.engine.html.core.system.util.TypeUtils
                        .castIfInstance(value, CssValueList.class);
                if (v != null) {
                    // Reads the first and third list items. The middle item is not read.
                    width = ((CssUnitValue) v.getValue(0)).getFloatValue(1);
                    height = ((CssUnitValue) v.getValue(2)).getFloatValue(1);
                }
	}

	@Override public boolean matches(FullLayoutService layout)
	{
		// Exact float equality; a layout quotient differing in the last bit does not match. Both
		// sides come from the first page (the device); Size2 keeps the width in its height field.
		return width / height == ((float) layout.getFirstPage().getHeight().valueIn(Unit.PX)) / ((float) layout.getFirstPage().getWidth().valueIn(Unit.PX));
	}
}
