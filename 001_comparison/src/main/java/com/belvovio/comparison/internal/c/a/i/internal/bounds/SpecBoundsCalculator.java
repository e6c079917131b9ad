package com.belvovio.comparison.internal.c.a.i.internal.bounds;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.styles.StrokeStyle;

/**
 * Defines an abstract base class for specific types of item bounds calculators.
 * 
 * @param TSpec The type of drawing item spec.
 */
public abstract class SpecBoundsCalculator<TSpec> implements BoundsSource
{
	/**
	 * The spec is set once here; every accumulate call reads it again, so the bounds reflect the
	 * spec's state at the time of the call.
	 */
	protected final TSpec spec;
	
	/**
	 * Factor applied to a line width to get its extent on each side of a point.
	 */
	public static final float HALF = 0.5f;
	
	/**
	 * Initializes a new instance of the {@link SpecBoundsCalculator } class.
	 * 
	 * @param spec Drawing spec.
	 */
	protected SpecBoundsCalculator(TSpec spec)
	{
		this.spec = spec;
	}
	
	/**
	 * Gets bounds of the <strong>ISpec</strong> item.
	 * 
	 * @return Bounds <c>Bounds</c> of the <strong>ISpec</strong> item.
	 */
	@Override
	public final Bounds getBounds()
	{
		// A null style gives a zero line width in the calculators that read one.
		return getBounds(null);
	}
	
	/**
	 * Gets bounds of the <strong>ISpec</strong> item.
	 * 
	 * @param style Item brush.
	 * @return Bounds <c>Bounds</c> of the <strong>ISpec</strong> item.
	 */
	@Override
	public final Bounds getBounds(StrokeStyle style)
	{
		// initialize minimum/maximum positions
		Curve2 min = new Curve2();
		// Starting at the largest float means the first accumulated point always replaces it.
		min.setX(Float.MAX_VALUE);
		min.setY(Float.MAX_VALUE);
		
		Curve2 max = new Curve2();
		// This is -MAX_VALUE rather than Float.MIN_VALUE, which is the smallest positive float and
		// would floor the maximum at zero.
		max.setX(-Float.MAX_VALUE);
		max.setY(-Float.MAX_VALUE);
		
		// One-element holders let accumulate replace the points and report found back here.
		Curve2[] minArray = new Curve2[]{min};
		Curve2[] maxArray = new Curve2[]{max};
		boolean[] found = new boolean[]{false};

		// accumulate points
		accumulate(style, minArray, maxArray, found);
		// The values are copied back in case accumulate put a new Curve2 into the holder.
		minArray[0].copyTo(min);
		maxArray[0].copyTo(max);

		// calculate bounds
		if (!found[0])
		{
			// no points are found, return empty bounds
			return Bounds.empty();
		}
		else
		{
			Bounds bounds = new Bounds();
			bounds.setLeft(min.getX());
			bounds.setTop(min.getY());
			bounds.setRight(max.getX());
			bounds.setBottom(max.getY());
			// A single point, or points on one horizontal or vertical line, gives zero width or
			// height and is reported as empty.
			if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
			{
				// resulting bounds are empty
				return Bounds.empty();
			}
			else
			{
				return bounds;
			}
		}
	}
	
	// Raises the stored point so that it covers the given point widened by half the line width.
	protected static void extendMin(Curve2[] min, float x, float y, float width)
	{
		// Example: x 10 with width 4 gives an extent of 2, so the stored x becomes at least 12.
		float lineExtent = width * HALF;
		if (min[0].getX() < x + lineExtent)
		{
			min[0].setX(x + lineExtent);
		}

		if (min[0].getY() < y + lineExtent)
		{
			min[0].setY(y + lineExtent);
		}
	}

	// Lowers the stored point so that it covers the given point widened by half the line width.
	protected static void extendMax(Curve2[] max, float x, float y, float width)
	{
		// Example: x 10 with width 4 lowers the stored x to at most 8.
		float lineExtent = width * HALF;
		if (max[0].getX() > x - lineExtent)
		{
			max[0].setX(x - lineExtent);
		}

		if (max[0].getY() > y - lineExtent)
		{
			max[0].setY(y - lineExtent);
		}
	}
}
