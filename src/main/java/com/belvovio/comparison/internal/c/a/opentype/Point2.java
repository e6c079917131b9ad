/*
 * PointLike holding a current position and its starting position, both set from the constructor's
 * x and y.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class Point2 implements PointLike
{

	private double startX;

	private double startY;

	private double x;

	private double y;

	public Point2(double x, double y)
	{
		this.x = x;
		this.y = y;
		this.startX = x;
		this.startY = y;
	}
}
