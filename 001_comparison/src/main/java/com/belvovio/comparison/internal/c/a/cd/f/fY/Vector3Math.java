/*
 * Static, stateless vector helpers that read a Cad3DPoint only through its x, y and z getters.
 * Results that are vectors come back as new Cad3DPoint objects, leaving both arguments as they
 * were.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fY;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

public final class Vector3Math
{
	public static double length(Cad3DPoint value)
	{
		// Euclidean length: for (3,4,0) it gives sqrt(9+16+0) = 5.
		return MathUtils.sqrt(value.getX() * value.getX() + value.getY() * value.getY() + value.getZ() * value.getZ());
	}

	public static Cad3DPoint cross(Cad3DPoint a, Cad3DPoint b)
	{
		// Right-handed cross product: (1,0,0) with (0,1,0) gives (0,0,1), and swapping the
		// arguments flips the sign.
		return new Cad3DPoint((a.getY() * b.getZ()) - (a.getZ() * b.getY()), (a.getZ() * b.getX()) - (a.getX() * b.getZ()), (a.getX() * b.getY()) - (a.getY() * b.getX()));
	}

	public static double dot(Cad3DPoint a, Cad3DPoint b)
	{
		return (a.getX() * b.getX()) + (a.getY() * b.getY()) + (a.getZ() * b.getZ());
	}

	public static Cad3DPoint componentMin(Cad3DPoint a, Cad3DPoint b)
	{
		// Per-axis minimum: (1,5,2) and (3,0,4) give (1,0,2), the low corner of the box around
		// both points.
		return new Cad3DPoint(MathUtils.min(a.getX(), b.getX()), MathUtils.min(a.getY(), b.getY()), MathUtils.min(a.getZ(), b.getZ()));
	}

	public static Cad3DPoint componentMax(Cad3DPoint a, Cad3DPoint b)
	{
		return new Cad3DPoint(MathUtils.max(a.getX(), b.getX()), MathUtils.max(a.getY(), b.getY()), MathUtils.max(a.getZ(), b.getZ()));
	}

	public static Cad3DPoint negate(Cad3DPoint value)
	{
		return new Cad3DPoint(-value.getX(), -value.getY(), -value.getZ());
	}
}
