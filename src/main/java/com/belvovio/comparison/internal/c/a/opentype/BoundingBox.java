package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Bounding box.
 */
public class BoundingBox
{
	/**
	 * min x
	 */
	public double xMin;
	/**
	 * min y
	 */
	public double yMin;
	/**
	 * max x
	 */
	public double xMax;
	/**
	 * max y
	 */
	public double yMax;

	/**
	 * Default constructor.
	 */
	public BoundingBox()
	{
		// The default box is degenerate, with every edge at zero.
		xMin = 0;
		yMin = 0;
		xMax = 0;
		yMax = 0;
	}

	/**
	 * Create a boundary from edges
	 *
	 * @param xMin min X
	 * @param yMin min Y
	 * @param xMax max X
	 * @param yMax max Y
	 */
	public BoundingBox(double xMin, double yMin, double xMax, double yMax)
	{
		// Edges are stored as given; nothing checks that min is not above max.
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}
}
