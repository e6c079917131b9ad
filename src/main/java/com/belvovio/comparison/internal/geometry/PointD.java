/*
 * Mutable double-precision 2D point, and copy returns a new instance with equal coordinates.
 */
package com.belvovio.comparison.internal.geometry;

public class PointD 
{
	public double x;

	public double y;

	public PointD()
	{
	}

	public PointD(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public final PointD copy()
	{
		return new PointD(this.x, this.y);
	}
}
