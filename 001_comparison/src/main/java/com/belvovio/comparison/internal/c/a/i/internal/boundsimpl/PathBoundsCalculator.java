package com.belvovio.comparison.internal.c.a.i.internal.boundsimpl;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.c.a.i.internal.bounds.SpecBoundsCalculator;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.delegates.functions.ArrayPredicate;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.helpers.ArrayHelper;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.helpers.MathHelper;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.linq.Invoker;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.vectors.Vector2;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.specs.PathPoint;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.specs.PathSpec;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.styles.StrokeStyle;

/**
 * Encapsulates drawing path bounds calculation logic.
 */
public class PathBoundsCalculator extends SpecBoundsCalculator<PathSpec>
{
	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param spec Path spec object.
	 */
	public PathBoundsCalculator(PathSpec spec)
	{
		super(spec);
	}
	
	/**
	 * Accumulates bounding points.
	 * 
	 * @param style Item brush.
	 * @param min Minimum point to extend.
	 * @param max Maximum point to extend.
	 * @param found Value indicating whether any points were extended.
	 */
	@Override
	public void accumulate(StrokeStyle style, Curve2[] min, Curve2[] max, boolean[] found)
	{
		// With a null style the path adds only its raw points, with no stroke, joins or caps.
		final float lineWidth = style != null ? style.getWidth() : 0f;

		// extend minimum/maximum positions with the path points
		PathPoint[] points = spec.getPoints();
		// found is set only when the path has at least one point; an empty path leaves it
		// unchanged.
		for (PathPoint point : points)
		{
			extendMax(min, point.getX(), point.getY(), lineWidth);
			extendMin(max, point.getX(), point.getY(), lineWidth);
			found[0] = true;
		}

		// Handle line joins (VERY approximate)
		if (style != null)
		{
			// Corner tips are added only for join value 0. The loop skips the first and last
			// points because each lacks a neighbour on one side.
			if (style.getJoin() == 0)
			{
				// Let's discount the first and last point.
				for (int i = 1, l = points.length - 1; i < l; i++)
				{
					PathPoint curp = points[i];

					// Ignore move-to points and points of other types.
					if (!curp.isMoveTo() && (curp.getPointType() == 2 || curp.getPointType() == 1))
					{
						// Both neighbours exist here, since i runs from 1 to length - 2.
						PathPoint prevp = points[i - 1];
						PathPoint nextp = points[i + 1];

						// Add the corner point.
						addCornerArc(curp, prevp, nextp, style.getWidth(), min, max);
					}
				}
			}

			// Handle Start and End Caps where appropriate.
			if (points.length > 1 && (style.getStartCap() != null || style.getEndCap() != null))
			{
				// A cap needs a neighbouring point for its direction, so a path with fewer than
				// two points gets no caps.
				if (style.getStartCap() != null)
				{
					PathPoint start = points[0];
					PathPoint nextp = points[1];
					// The start is passed as the current point with points[1] as the previous one,
					// so the cap faces away from the path.
					addEndArc(style.getStartCap(), style.getWidth(), start, nextp, min, max);
				}

				if (style.getEndCap() != null)
				{
					int l = points.length;
					PathPoint end = points[l - 1];
					PathPoint prevp = points[l - 2];
					addEndArc(style.getEndCap(), style.getWidth(), end, prevp, min, max);
				}
			}
		}
	}

	/**
	 * Adds the outer tip of the stroke at a corner, where the two edges, offset by half the line
	 * width, meet.
	 */
	private void addCornerArc(final PathPoint current, PathPoint previous, PathPoint next, float lineWidth, Curve2[] min, Curve2[] max)
	{
		// Create a vector (prev-cur) and (next-cur)
		Vector2 vPrev = new Vector2(previous.getX() - current.getX(), previous.getY() - current.getY());
		Vector2 vNext = new Vector2(next.getX() - current.getX(), next.getY() - current.getY());

		// Remember the angle between the vectors (prev-cur), (next-cur)
		float cosine = (vNext.x * vPrev.x + vNext.y * vPrev.y) / (vNext.length() * vPrev.length());
		// A zero-length edge from a repeated point makes the cosine NaN or infinite, and the
		// corner is skipped.
		float angle = !Double.isNaN(cosine) && !MathHelper.isInfinite(cosine) ? (float)Math.acos(cosine) : Float.NaN;
		if (Double.isNaN(angle))
		{
			return;
		}

		// Get the distance from curp, where the circle inscribable to the corner has a radius of half the stroke width
		float distance = lineWidth / 2f / (float)Math.sin(angle / 2f);
		if (!MathHelper.isInfinite(distance) && !Double.isNaN(distance))
		{
			// Rotate the prevVector by half of the angle, and scale to get the center point
			Vector2 center = vPrev.rotate(angle / 2f, distance);

			// Translate this point by the negative offset
			Vector2 translate = new Vector2(-center.x, -center.y);

			// Add this point to the main point
			float px = current.getX() + translate.x;
			float py = current.getY() + translate.y;

			// extend min and max with the corner point
			extendMax(min, px, py, 0);
			extendMin(max, px, py, 0);
			return;
		}
	}

	/**
	 * The cap shape is scaled by twice the line width, turned to the segment direction and moved
	 * to the endpoint. The order of the matrix steps matters.
	 */
	private void addEndArc(PathSpec endPath, float lineWidth, PathPoint current, PathPoint previous, Curve2[] min, Curve2[] max)
	{
		// Direction angle from the previous point to the current one.
		float angle = (float)Math.atan2(current.getY() - previous.getY(), current.getX() - previous.getX());

		// prepare cap transform (angle converted from radians to degrees)
		Matrix2 transform = new Matrix2();
		// The negative y scale flips the cap shape before it is rotated.
		transform.scale(lineWidth * 2f, -lineWidth * 2f, 1);
		transform.rotate((float)(57.29577951308232 * angle), 1);
		transform.translate(current.getX(), current.getY(), 1);

		// Only the x and y of each cap point are kept; point types are dropped.
		Curve2[] points = (Curve2[])Invoker.cast(PathPoint.class, ArrayHelper.toList(endPath.getPoints())).select(new ArrayPredicate()
		{
			public Curve2 toPoint(PathPoint item)
			{
				return new Curve2(item.getX(), item.getY());
			}

			@Override
			public Object invoke(Object item)
			{
				return toPoint((PathPoint)item);
			}
		}).toArray();

		transform.transform(points);

		for (Curve2 point : points)
		{
			// Cap points do not set found; with two or more path points it is already set.
			extendMax(min, point.getX(), point.getY(), 0);
			extendMin(max, point.getX(), point.getY(), 0);
		}
	}
}
