package com.belvovio.comparison.internal.shaded.lib.imaging.formats.shapes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.numeric.PointRounder;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;

public final class ArcPointCalculator
{
	private ArcPointCalculator()
	{
	}
	
	/**
	 * Calculates the start and end points of an arc on the ellipse bounded by the rectangle.
	 * When the sweep angle is a multiple of 360 degrees, the rectangle location is used for both points.
     * @param rect Arc bounding rectangle.
     * @param alpha Start angle of arc, in degrees.
     * @param omega Sweep angle of arc, in degrees.
     * @param p1 Point on the start of arc.
     * @param p2 Point on the end of arc.
	 */
	public static void computeArcPoints(Rect rect, float alpha, float omega, Point2[] p1, Point2[] p2)
	{
		// Java float % keeps the dividend's sign, so 0, 360, -360 and 720 all take this branch. A
		// zero sweep counts as well as a full turn.
		if ((omega % 360) == ArcPointCalculator.IGNORE)
		{
			Point2 point = rect.getLocation();
			// In this branch p1[0] and p2[0] must already hold points, because the location is
			// copied into them. The other branch replaces both slots with new points.
			point.cloneTo(p1[0]);
			point.cloneTo(p2[0]);
			return;
		}
		// Each point lies on the ellipse: centre plus half-size times cos/sin of the angle. For
		// x=10, width=20 and alpha=0, the centre is 20 and the start x is 30.
		double ew = rect.getWidth() / 2.0;
		double eh = rect.getHeight() / 2.0;
		double ex0 = alpha * Math.PI / 180.0;
		double ex1 = (alpha + omega) * Math.PI / 180.0;
		double ex2 = (double)rect.getX() + ew;
		double ex3 = (double)rect.getY() + eh;
		p1[0] = new Point2(PointRounder.round(ex2 + ew * MathUtils.cos(ex0)), PointRounder.round((ex3 + eh * MathUtils.sin(ex0))));
		p2[0] = new Point2(PointRounder.round(ex2 + ew * MathUtils.cos(ex1)), PointRounder.round((ex3 + eh * MathUtils.sin(ex1))));
	}
	
	private static final float IGNORE = (float)0;
}
