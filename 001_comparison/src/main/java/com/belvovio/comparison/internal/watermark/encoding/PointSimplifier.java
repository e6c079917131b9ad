package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.cad.system.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;

import java.util.Iterator;

/**
 * Douglas–Peucker algorithm implementation :
 * <p>
 * The Ramer-Douglas-Peucker algorithm (RDP) is an algorithm for reducing the number
 * of points in a curve that is approximated by a series of points.
 * <p>
 * The purpose of the algorithm is, given a curve composed of line segments (which is
 * here called a Polyline), to find a similar curve with fewer points. The algorithm
 * defines 'dissimilar' based on the maximum distance between the original curve and
 * the simplified curve (i.e., the Hausdorff distance between the curves).
 * <p>
 * The simplified curve consists of a subset of the points that defined the original curve.
 */
public class PointSimplifier {
	/**
	 * Epsilon parameter for algorithm
	 */
	private final double tolerance = 1;

	/**
	 * Simplified points collection
	 */
	private final ItemList<Vector3D> simplified = new ItemList<Vector3D>();

	/**
	 * Points collection to simplify
	 */
	private ItemList<Vector3D> sourcePoints;

	/**
	 * Distance from a point to the nearest point of a line segment
	 *
	 * @param lineStart line start point A
	 * @param lineEnd   line end point B
	 * @param point     C point
	 * @return distance
	 */
	private double perpendicularDistance(Vector3D lineStart, Vector3D lineEnd, Vector3D point) {
		double x, y;
		// Get the components of the segment direction vector
		double dx = lineEnd.getX() - lineStart.getX();
		double dy = lineEnd.getY() - lineStart.getY();
		//  projection parameter of the point onto the line
		double lengthSquared = dx * dx + dy * dy;
		double t = lengthSquared == 0 ? 0 : ((point.getX() - lineStart.getX()) * dx + (point.getY() - lineStart.getY()) * dy) / lengthSquared;

		// find nearest point in line segment
		if (t < 0) {
			x = lineStart.getX();
			y = lineStart.getY();
		} else if (t > 1) {
			x = lineEnd.getX();
			y = lineEnd.getY();
		} else {
			x = lineStart.getX() + t * dx;
			y = lineStart.getY() + t * dy;
		}

		// calculate distance to nearest point
		dx = point.getX() - x;
		dy = point.getY() - y;
		return MathUtils.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Simplify specified points segment (polyline)
	 */
	private void simplifySegment(int start, int end) {
		// A segment with no interior point has nothing to test.
		if (end - start < 2) {
			return;
		}

		// Find the point with the maximum distance from line between the start and end
		//
		double dmax = 0.0;
		int index = 0;

		// Only interior points are measured. Since the comparison is strict, the first of equally
		// distant points wins.
		for (int i = start + 1; i <= end - 1; i++) {
			double d = perpendicularDistance(sourcePoints.get_Item(start), sourcePoints.get_Item(end), sourcePoints.get_Item(i));

			if (d > dmax) {
				index = i;
				dmax = d;
			}
		}

		// If max distance is greater than epsilon, recursively simplify
		//
		if (dmax > tolerance) {
			// Add the largest point that exceeds the epsilon
			simplified.addItem(WatermarkCodec.roundToInt(sourcePoints.get_Item(index)));
			// The split point is added before recursing, so the result follows split order, not
			// polyline order. The segment endpoints are never added here.
			simplifySegment(start, index);
			simplifySegment(index, end);
		}
	}

	private ItemList<Vector3D> toPoints(ItemList<Cad2DPoint> points) {
		ItemList result = new ItemList();
		Iterator<Cad2DPoint> iterator = points.iterator();
		try {
			while (iterator.hasNext()) {
				Cad2DPoint point = iterator.next();
				// Only X and Y are carried into the new points.
				result.addItem(new Vector3D(point.getX(), point.getY()));
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Simplify points polyline, using Douglas-Peucker algorithm
	 *
	 * @return simplified points collection
	 */
	final ItemList<Vector3D> simplifyPoints(ItemList<Vector3D> points) {
		// The returned list is this object's own field and is cleared on each call, so an earlier
		// result changes when simplify runs again.
		simplified.clear();
		sourcePoints = points;

		// With 0 or 1 points, end - start is below 2, so nothing is added and the result is empty.
		simplifySegment(0, points.size() - 1);

		// add first and last point of line
		if (simplified.size() == 0 && points.size() >= 2) {
			simplified.addItem(WatermarkCodec.roundToInt(points.get_Item(0)));
			simplified.addItem(WatermarkCodec.roundToInt(points.get_Item(points.size() - 1)));
		}

		return simplified;
	}

	/**
	 * Simplify specified points list
	 *
	 * @return points collection
	 */
	public final ItemList<Vector3D> simplify(ItemList<Cad2DPoint> points) {
		return simplifyPoints(toPoints(points));
	}
}
