/*
 * Exposes a shape's fill and stroke settings, with flags for whether it is filled and stroked.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.impl.paint.FillSettings;
import com.belvovio.comparison.internal.core.engine.html.impl.paint.StrokeSettings;

public interface LineStyle
{
	FillSettings getFill();

	StrokeSettings getStroke();

	boolean isFilled();

	boolean isStroked();
}
