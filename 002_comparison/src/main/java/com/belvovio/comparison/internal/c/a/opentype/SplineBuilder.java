/*
 * Converts two jagged arrays of numbers into lists of points, one list per row. Consecutive values
 * are taken as x/y pairs: rows of the first array become Point2 lists, and rows of the second
 * become PointSegment lists.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class SplineBuilder implements PointLike{
    private ItemList[] curves, lines;

	public SplineBuilder(double[][] p1, double[][] p2)
	{
		this.curves = new ItemList[p1.length];
		this.lines =  new ItemList[p2.length];

		for (int i = 0; i < p1.length; i++)
		{
			this.curves[i] = new ItemList();
			// The loop steps j twice per pass, so every row must have an even length: an odd row
			// reads past its end.
			for (int j = 0; j < p1[i].length; j++)
			{
				// consecutive values form an x/y pair
				this.curves[i].add(new Point2(p1[i][j], p1[i][++j]));
			}
		}
		for (int i = 0; i < p2.length; i++)
		{
			this.lines[i] = new ItemList();
			for (int j = 0; j < p2[i].length; j++)
			{
				this.lines[i].add(new PointSegment(p2[i][j], p2[i][++j]));
			}
		}
	}
}
