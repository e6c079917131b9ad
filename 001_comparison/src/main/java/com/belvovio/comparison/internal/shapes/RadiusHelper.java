/*
 * Copies the radius of a soft-edge effect onto a shape, and leaves the shape unchanged when the
 * effect is null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.SoftEdgeEffect;

class RadiusHelper
{
	public static void applyRadius(RadiusShape shape, SoftEdgeEffect effect)
	{
		if (effect == null)
			return;
		shape.setRadius(effect.getRadius());
	}
}
