/*
 * Copies a direction from a style onto a shape adapter and back again; applyColor skips a null
 * style, while restoreColor needs a non-null one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.Direction3;

class StyleCopier
{
	public static void applyColor(ShapeAdapter adapter, Direction3 style)
	{
		if (style == null)
			return;

		adapter.setDirection(style.getDirection());
	}

	public static void restoreColor(ShapeAdapter adapter, Direction3 style)
	{
		style.setDirection(adapter.getDirection());
	}
}
