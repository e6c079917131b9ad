/*
 * Pairs the direct axis with a stop list in axis order. The first stop's color fills a shape past
 * the max corner, and the last fills one before the min corner.
 */
package com.belvovio.comparison.internal.embedded.vendor.rendering.engine.gradientwrap;

import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.runtime.system.geometry.LayoutBounds;
import com.belvovio.comparison.internal.embedded.vendor.rendering.engine.colors.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;

public class WrapLeftDirect extends DirectWrap
{
	public WrapLeftDirect(ElementList<ByteStringConverter> points, LayoutBounds frameBounds, LayoutBounds shapeBounds, float spacing)
	{
		super(points, frameBounds.copy(), shapeBounds.copy(), spacing);
	}

	@Override
	protected NamedColor getStartPoint()
	{
		return this.getPoints().get_Item(0).getColor();
	}

	@Override
	protected NamedColor getEndPoint()
	{
		return this.getPoints().get_Item(this.getPoints().size() - 1).getColor();
	}

	@Override
	protected void stretchStart(float scaleFactor)
	{
		// Growth at the axis start is taken up at position 0 of the list, and growth at the end at
		// position 1.
		this.expandStart(scaleFactor);
	}

	@Override
	protected void stretchEnd(float scaleFactor)
	{
		this.expandEnd(scaleFactor);
	}
}
