/*
 * Static geometry helpers for laying out diagram shapes: sizing and rotating a band for an arc,
 * intersecting segments, lines and circles, testing points against segments and ellipses,
 * converting and normalizing angles, scaling radii to a ratio, clipping a center-to-point segment
 * to a box, and finding the nearest point on an ellipse. No state is shared; every method is
 * static and works only on its arguments. Several results come back through single-element arrays,
 * and layoutArc and computeEllipseAngle fill theirs with copyTo, so index 0 must already hold an
 * object. layoutArc runs arcPoint (which folds the angle with wrapAngle) and then
 * getRotatedBounds; circleLineIntersection builds on intersectLines and isPointOnSegment;
 * clipToBox repeats computeOutcode; computeEllipseAngle hands a first-quadrant problem to
 * solveEllipseParameters and its bisection helper.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

class SmartArtMath {
	/**
	 * Returns the band size that arcPoint finds and writes into outBoundingBox[0] the axis-aligned
	 * bounds of that size rotated about its own center.
	 */
	public static Size2 layoutArc(Size2 referenceSize, double rotation, BoundingBox[] outBoundingBox) {
		Size2 size = arcPoint(referenceSize.getWidth(), referenceSize.getHeight(), rotation).copy();
		getRotatedBounds(size.copy(), rotation).copyTo(outBoundingBox[0]);
		return size;
	}

	/**
	 * Inclusive band of 0.001 on each side, so 179.9995 counts as 180 while 179.998 does not.
	 */
	private static boolean nearlyEqual(double value1, double value2) {
		double epsilon = 0.001;
		return value1 <= value2 + epsilon && value1 >= value2 - epsilon;
	}

	/**
	 * Looks for the largest-area band for a width x height box turned by angle. Multiples of 90
	 * return the size directly, swapped at 90 and 270. Other angles are folded into the first
	 * quadrant and 101 candidate positions are tried. If no candidate passes the test, the
	 * default-constructed Size2 is returned.
	 */
	private static Size2 arcPoint(double width, double height, double angle) {
		Size2 maxBoundingBox = new Size2();
		if (angle < 0) {
			angle = 360 + angle;
		}
		// Adding 360 first turns -90 into 270, which takes the swapped branch; Java's % keeps the
		// sign, so -400 stays -40 here and is folded later by wrapAngle.
		angle = angle % 360;
		if (nearlyEqual(angle, 0) || nearlyEqual(angle, 180)) {
			return new Size2(width, height);
		}
		if (nearlyEqual(angle, 90) || nearlyEqual(angle, 270)) {
			return new Size2(height, width);
		}
		// wrapAngle maps the angle into 0..90 (300 gives 60, 120 gives 60, 200 gives about
		// 20.0001), so sine and cosine below are both positive.
		double radians = wrapAngle(angle) * (Math.PI / 180.0);
		double cosine = MathF.cos(radians);
		double sine = MathF.sin(radians);
		double longestSide = MathF.max(width, height);
		double hypotenuse = MathF.min(width, height);
		double stepCount = 100.0;
		for (int step = 0; step <= stepCount; ++step) {
			// y goes from longestSide at step 0 down to 0 at step 100 in equal hundredths; the
			// other lengths follow from it through sine and cosine.
			double y = longestSide * ((stepCount - step) / stepCount);
			double z = (longestSide - y) / cosine;
			double bottom = z * sine;
			double x = y / sine;
			double left = x * cosine;
			double test = bottom + left - hypotenuse;
			double right = test * cosine;
			double topRight = hypotenuse - left + right * cosine;
			// A candidate is kept only when test is not negative and topRight lies within
			// 0..hypotenuse, the shorter side.
			if (test >= 0 && topRight <= hypotenuse && topRight >= 0) {
				double topLeft = test * sine;
				Size2 bandSize = new Size2();
				// The band keeps the input's orientation: for a portrait input the x-based length
				// becomes the width, otherwise the height.
				if (width < height) {
					bandSize = new Size2(x - right, z - topLeft);
				} else {
					bandSize = new Size2(z - topLeft, x - right);
				}
				// Strict comparison, so among equal areas the earliest step, with the largest y,
				// wins.
				if (bandSize.getHeight() * bandSize.getWidth() > maxBoundingBox.getWidth()
						* maxBoundingBox.getHeight()) {
					bandSize.copyTo(maxBoundingBox);
				}
			}
		}
		return maxBoundingBox;
	}

	public static double distance(Point2 startPoint, Point2 point) {
		double xDelta = point.getX() - startPoint.getX();
		double yDelta = point.getY() - startPoint.getY();
		return MathF.sqrt(xDelta * xDelta + yDelta * yDelta);
	}

	/**
	 * Returns 0 for nearly parallel segments, -1 when the crossing is outside the accepted range,
	 * and 1 with the crossing in outIntersection[0]; the non-1 cases store a default Point2.
	 * Example: (0,0)-(2,0) against (1,-1)-(1,1) gives denominator -4, both parameters 0.5 and the
	 * point (1,0).
	 */
	public static int intersectSegments(Point2 firstStart, Point2 firstEnd, Point2 secondStart, Point2 secondEnd,
			Point2[] outIntersection) {
		double epsilon = 0.0000001;
		double denominator = (firstStart.getX() - firstEnd.getX()) * (secondEnd.getY() - secondStart.getY())
				- (firstStart.getY() - firstEnd.getY()) * (secondEnd.getX() - secondStart.getX());
		double xParameter = (firstStart.getX() - secondStart.getX()) * (secondEnd.getY() - secondStart.getY())
				- (firstStart.getY() - secondStart.getY()) * (secondEnd.getX() - secondStart.getX());
		double yParameter = (firstStart.getX() - firstEnd.getX()) * (firstStart.getY() - secondStart.getY())
				- (firstStart.getY() - firstEnd.getY()) * (firstStart.getX() - secondStart.getX());
		if (MathF.abs(denominator) < epsilon) {
			outIntersection[0] = new Point2();
			return 0;
		}
		xParameter /= denominator;
		yParameter /= denominator;
		// xParameter is the position along the first segment and must lie in 0..1 within epsilon;
		// yParameter, along the second, is only checked not to fall below -epsilon.
		if (!(-epsilon <= xParameter && xParameter <= 1 + epsilon && -epsilon <= yParameter)) {
			outIntersection[0] = new Point2();
			return -1;
		}
		outIntersection[0] = new Point2(firstStart.getX() + xParameter * (firstEnd.getX() - firstStart.getX()),
				firstStart.getY() + xParameter * (firstEnd.getY() - firstStart.getY()));
		return 1;
	}

	/**
	 * Finds the foot of the perpendicular from center onto the infinite line through the two
	 * points, then moves from it by the half-chord sqrt(radius^2 - d^2). Example: center (0,0),
	 * radius 5, line (-10,3)-(10,3) gives foot (0,3), d = 3, half-chord 4 and point (-4,3), which
	 * is on the segment, so true.
	 */
	public static boolean circleLineIntersection(Point2 center, double radius, Point2 linePoint1, Point2 linePoint2,
			Point2[] outFirstIntersection) {
		Vector direction = new Vector(linePoint2.getX() - linePoint1.getX(), linePoint2.getY() - linePoint1.getY());
		Point2 intersection = new Point2();

		Point2[] lineLineIntersection = { intersection };
		boolean result = intersectLines(center.copy(),
				new Point2(center.getX() + direction.perpendicular().toPoint().getX(),
						center.getY() + direction.perpendicular().toPoint().getY()),
				linePoint1.copy(), linePoint2.copy(), lineLineIntersection) > 0;
		lineLineIntersection[0].copyTo(intersection);

		if (result) {
			double distance = distance(intersection.copy(), center.copy()); // distance from intersection to circle center
			double distFromIntersection = MathF.sqrt(radius * radius - distance * distance);
			// Subtracting the unit direction yields only the crossing reached by moving from the
			// foot toward linePoint1.
			Vector normal = direction.normalize();
			outFirstIntersection[0] = new Point2(intersection.getX() - normal.getX() * distFromIntersection,
					intersection.getY() - normal.getY() * distFromIntersection);
			if (isPointOnSegment(linePoint1.copy(), linePoint2.copy(), outFirstIntersection[0].copy())) {
				return true;
			}
		}
		// Every false result leaves a default Point2 in the output, including a crossing that
		// falls off the segment.
		outFirstIntersection[0] = new Point2();
		return false;
	}

	/**
	 * Same determinant as intersectSegments but with no range checks, so both inputs act as
	 * infinite lines; returns 0 and a default Point2 when the absolute denominator is below 1e-7.
	 */
	public static int intersectLines(Point2 startPoint1, Point2 endPoint1, Point2 startPoint2, Point2 endPoint2,
			Point2[] intersectionPoint) {
		double denominator = (startPoint1.getX() - endPoint1.getX()) * (endPoint2.getY() - startPoint2.getY())
				- (startPoint1.getY() - endPoint1.getY()) * (endPoint2.getX() - startPoint2.getX());
		double xParameter = (startPoint1.getX() - startPoint2.getX()) * (endPoint2.getY() - startPoint2.getY())
				- (startPoint1.getY() - startPoint2.getY()) * (endPoint2.getX() - startPoint2.getX());
		if (MathF.abs(denominator) < 0.0000001) {
			intersectionPoint[0] = new Point2();
			return 0;
		}
		xParameter /= denominator;
		intersectionPoint[0] = new Point2(startPoint1.getX() + xParameter * (endPoint1.getX() - startPoint1.getX()),
				startPoint1.getY() + xParameter * (endPoint1.getY() - startPoint1.getY()));
		return 1;
	}

	public static boolean withinTolerance(double x, double epsilon) {
		return MathF.abs(x) <= epsilon;
	}

	/**
	 * Per-axis test, so the accepted region is a square of half-side tolerance rather than a
	 * circle; both bounds are inclusive.
	 */
	public static boolean closeTo(Point2 first, Point2 second, double tolerance) {
		return MathF.abs(first.getX() - second.getX()) <= tolerance
				&& MathF.abs(first.getY() - second.getY()) <= tolerance;
	}

	// Checks whether the point lies on the segment, within a small tolerance
	public static boolean isPointOnSegment(Point2 startPoint, Point2 endPoint, Point2 point) {
		// Endpoint matches are accepted before the collinearity test, so points just beside an
		// endpoint still count.
		double delta = 0.00001f;
		if (closeTo(startPoint.copy(), point.copy(), delta)) {
			return true;
		}
		if (closeTo(endPoint.copy(), point.copy(), delta)) {
			return true;
		}
		Point2 startStart = new Point2(endPoint.getX() - startPoint.getX(), endPoint.getY() - startPoint.getY());
		Point2 startProjected = new Point2(point.getX() - startPoint.getX(), point.getY() - startPoint.getY());
		Point2 endProjected = new Point2(point.getX() - endPoint.getX(), point.getY() - endPoint.getY());
		// orientation is the cross product of the segment and start-to-point vectors, zero when
		// collinear; startDot must not be negative and endDot not positive. Example: segment
		// (0,0)-(4,0) with point (2,0) gives 0, 8 and -8, so true; point (5,0) gives endDot 4, so
		// false.
		double orientation = startStart.getX() * startProjected.getY() - startProjected.getX() * startStart.getY();
		double startDot = startStart.getX() * startProjected.getX() + startStart.getY() * startProjected.getY();
		double endDot = startStart.getX() * endProjected.getX() + startStart.getY() * endProjected.getY();
		return withinTolerance(orientation, 1e-7) && (startDot > -1e-7) && (endDot < 1e-7);
	}

	/**
	 * Linear scale where 63.5 gives 180; toSmartArtAngle below is its exact inverse.
	 */
	public static double fromSmartArtAngle(double smartArtAngle) {
		return smartArtAngle * 360 / 127.0;
	}

	public static double toSmartArtAngle(double angle) {
		return angle / 360 * 127.0;
	}

	/**
	 * Java's % keeps the dividend's sign, so negatives are shifted once: -90 gives 270 and 725
	 * gives 5.
	 */
	public static double normalizeAngle(double angle) {
		double normalized = angle % 360.0;
		if (normalized < 0.0) {
			normalized += 360.0;
		}
		return normalized;
	}

	/**
	 * False when both inputs are zero; otherwise true when the smaller magnitude is below 0.9999
	 * of the larger, so 3 and 4 give true, 5 and -5 give false, and a single zero gives true.
	 */
	public static boolean isNotParallel(double aXRadius, double aYRadius) {
		if (aXRadius == 0.0 && aYRadius == 0.0) {
			return false;
		}
		double xAbs = MathF.abs(aXRadius);
		double yAbs = MathF.abs(aYRadius);
		// ratio of the smaller magnitude to the larger one
		double q = MathF.min(xAbs, yAbs) / MathF.max(xAbs, yAbs);
		return isSubunit(q);
	}

	public static boolean isSubunit(double q) {
		return q < 0.9999;
	}

	/**
	 * Returns the largest radii with x:y ratio currentRadiusRatio that fit inside xRadius and
	 * yRadius, or the inputs unchanged when either is zero. Example: ratio 0.5, x 2, y 8 gives
	 * required (4,8); the x residual is 0.5, so the result is (2,4).
	 */
	public static Size2 computeRadiiScale(double currentRadiusRatio, double xRadius, double yRadius) {
		if (xRadius == 0 || yRadius == 0) {
			return new Size2(xRadius, yRadius);
		}
		double requiredYRadius = yRadius;
		double requiredXRadius = xRadius;
		if (currentRadiusRatio < 1) {
			requiredXRadius = yRadius * currentRadiusRatio;
		} else if (currentRadiusRatio == 1) {
			if (xRadius < yRadius) {
				requiredYRadius = xRadius;
			} else {
				requiredXRadius = yRadius;
			}
		} else {
			requiredYRadius = xRadius / currentRadiusRatio;
		}

		// Each residual is how far a required radius must shrink to fit, capped at 1; the smaller
		// one scales both axes so the ratio is kept.
		double residualXRadius = MathF.min(1, xRadius / requiredXRadius);
		double residualYRadius = MathF.min(1, yRadius / requiredYRadius);
		double totalResidualRadius = MathF.min(residualXRadius, residualYRadius);
		double requiredScaledYRadius = requiredYRadius * totalResidualRadius;
		double requiredScaledXRadius = requiredXRadius * totalResidualRadius;
		return new Size2(requiredScaledXRadius, requiredScaledYRadius);
	}

	public static boolean isDiamondType(int type) {
		return type == 61 || type == 15;
	}

	public static boolean isHexagonType(int type) {
		return type == 22 || type == 27;
	}

	public static boolean isTextType(int type) {
		return type >= 35 && type <= 60;
	}

	/**
	 * Rotates the rectangle (0,0)-(width,height) about its center and returns the axis-aligned
	 * bounds; values pass through float, so they carry single precision.
	 */
	private static BoundingBox getRotatedBounds(Size2 size, double rotation) {
		Matrix2 matrix2 = new Matrix2();
		matrix2.rotate((float) rotation,
				new PointF2((float) (size.getWidth() / 2.0), (float) (size.getHeight() / 2.0)));
		RectF rectF = matrix2.transform(new RectF(0, 0, (float) size.getWidth(), (float) size.getHeight()))
				.getBounds();
		return new BoundingBox(rectF.getLeft(), rectF.getTop(), rectF.getRight(), rectF.getBottom());
	}

	/**
	 * Folds into 0..90 by mirroring: above 270 uses 360 - angle, 180..270 subtracts 180 and adds
	 * 0.0001, and 90..180 uses 180 - angle.
	 */
	private static double wrapAngle(double angle) {
		if (angle < 0) {
			angle = 360 + angle;
		}
		if (angle > 270) {
			angle = 360 - angle;
		} else if (angle >= 180) {
			angle = angle - 180 + 0.0001;
		} else if (angle > 90) {
			angle = 180 - angle;
		}
		return angle;
	}

	/**
	 * Clips the segment from the box center to outerPoint against the box, Cohen–Sutherland style,
	 * and returns the clipped outer end; an outerPoint already inside is returned unchanged.
	 * Example: box (0,0)-(10,10) and (20,5) give (10,5); for (20,20) the bottom edge is tried
	 * before the right one and gives (10,10).
	 */
	public static Point2 clipToBox(BoundingBox box, Point2 outerPoint) {
		double left = box.getLeft();
		double right = box.getRight();
		double top = box.getTop();
		double bottom = box.getBottom();
		double xInside = left + (right - left) / 2;
		double yInside = top + (bottom - top) / 2;
		double xOutside = outerPoint.getX();
		double yOutside = outerPoint.getY();
		int positionInside = computeOutcode(box.getBounds(), xInside, yInside);
		int positionOutside = computeOutcode(box.getBounds(), xOutside, yOutside);
		// Stops when both ends are inside or the two outcodes share a side bit.
		while ((positionInside | positionOutside) != 0 && (positionInside & positionOutside) == 0) {
			int checkingPosition = positionInside != 0 ? positionInside : positionOutside;
			double xIntersection = 0;
			double yIntersection = 0;

			// find intersection point;
			// y = y0 + (y1 - y0) * (x - x0) / (x1 - x0)
			// x = x0 + (x1 - x0) * (y - y0) / (y1 - y0)
			if ((checkingPosition & 4096) == 4096) {
				// point is above the box
				xIntersection = xInside + (xOutside - xInside) * (top - yInside) / (yOutside - yInside);
				yIntersection = top;
			} else if ((checkingPosition & 256) == 256) {
				// point is below the box
				xIntersection = xInside + (xOutside - xInside) * (bottom - yInside) / (yOutside - yInside);
				yIntersection = bottom;
			} else if ((checkingPosition & 16) == 16) {
				// point is to the right of the box
				yIntersection = yInside + (yOutside - yInside) * (right - xInside) / (xOutside - xInside);
				xIntersection = right;
			} else if ((checkingPosition & 1) == 1) {
				// point is to the left of the box
				yIntersection = yInside + (yOutside - yInside) * (left - xInside) / (xOutside - xInside);
				xIntersection = left;
			}

			// get intersection end code
			if (checkingPosition == positionInside) {
				// start point moves to intersection point
				xInside = xIntersection;
				yInside = yIntersection;
				positionInside = computeOutcode(box.getBounds(), xInside, yInside);
			} else {
				// end point moves to intersection point
				xOutside = xIntersection;
				yOutside = yIntersection;
				positionOutside = computeOutcode(box.getBounds(), xOutside, yOutside);
			}
		}
		return new Point2(xOutside, yOutside);
	}

	/**
	 * Named constants whose values match the outcode bits computeOutcode sets, registered with
	 * ConstantEnumBase when the class initializes; the private constructor blocks instances.
	 */
	public static final class PointPositions extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
	{
		static
		{
			com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantFactory(PointPositions.class, java.lang.Integer.class)
			{
				{
					addConstant("Inside", 0x0L);
					addConstant("Left", 0x1L);
					addConstant("Right", 0x10L);
					addConstant("Bottom", 0x100L);
					addConstant("Top", 0x1000L);
				}
			});
		}

		private PointPositions()
		{
		}
	}

	/**
	 * Returns the center moved, at right angles to the center-to-point direction, by half the
	 * larger of the two radii; a near-zero direction gives no offset, so the center itself comes
	 * back.
	 */
	public static Point2 findEllipseEdgePoint(BoundingBox bounds, Point2 point) {
		double radius = MathF.max(bounds.getRadiusX(), bounds.getRadiusY()) / 2.0;
		Point2 v = bounds.getCenter().copy();
		Vector u = Point2.difference(point, v).normalize();
		double lu = u.length();
		Vector perpendicular = withinTolerance(lu, 0.000001)
				? new Vector()
				: Vector.scale(u.perpendicular(), radius);
		Vector perpendicular2 = perpendicular;
		return new Point2(v.getX() + perpendicular2.getX(), v.getY() + perpendicular2.getY());
	}

	/**
	 * Boundary counts as inside. Example: radii 4 and 2 with offset (2,1) give 4/16 + 1/4 = 0.5,
	 * so true.
	 */
	public static boolean isPointInEllipse(BoundingBox ellipseBounds, Point2 orientedEdgePoint) {
		double xDelta = orientedEdgePoint.getX() - ellipseBounds.getCenter().getX();
		double yDelta = orientedEdgePoint.getY() - ellipseBounds.getCenter().getY();
		double x = xDelta * xDelta / (ellipseBounds.getRadiusX() * ellipseBounds.getRadiusX());
		double y = yDelta * yDelta / (ellipseBounds.getRadiusY() * ellipseBounds.getRadiusY());
		return x + y <= 1;
	}

	/**
	 * Returns the distance from orientedEdgePoint, taken relative to an origin-centered ellipse
	 * with width and height as semi-axes, to the nearest ellipse point, which goes into
	 * outEllipseEdgePoint[0]. Axes are swapped so the larger comes first and the work uses
	 * absolute values; signs and swap are undone afterwards.
	 */
	public static double computeEllipseAngle(Size2 ellipseSize, Point2 orientedEdgePoint,
			Point2[] outEllipseEdgePoint) {
		double radiusWidth = ellipseSize.getWidth();
		double radiusHeight = ellipseSize.getHeight();
		double point = orientedEdgePoint.getX();
		double point2 = orientedEdgePoint.getY();
		if (radiusHeight > radiusWidth) {
			double tmp = radiusWidth;
			radiusWidth = radiusHeight;
			radiusHeight = tmp;
			tmp = point;
			point = point2;
			point2 = tmp;
		}
		double x = MathF.abs(point);
		double y = MathF.abs(point2);
		double[] xResult = { 0.0 };
		double[] yResult = { 0.0 };
		double distance = solveEllipseParameters(radiusWidth, radiusHeight, x, y, xResult, yResult);
		double xIntersection = xResult[0];
		double yIntersection = yResult[0];
		if (point < 0) {
			xIntersection = -xIntersection;
		}
		if (point2 < 0) {
			yIntersection = -yIntersection;
		}
		Point2 intersection = new Point2(xIntersection, yIntersection);
		if (ellipseSize.getWidth() < ellipseSize.getHeight()) {
			intersection = new Point2(yIntersection, xIntersection);
		}
		intersection.copyTo(outEllipseEdgePoint[0]);
		return distance;
	}

	/**
	 * Nearest point on the first-quadrant arc of an ellipse with semi-axes a >= b, for a point
	 * with non-negative coordinates; the foot goes into x[0] and y[0] and its distance is
	 * returned.
	 */
	private static double solveEllipseParameters(double a, double b, double point1, double point2, double[] x, double[] y) {
		double distance;
		if (point2 > 0) {
			if (point1 > 0) {
				// Solve for parameter t iteratively, then compute the distance
				// from (point1, point2) to the foot point on the ellipse
				double w = point1 / a;
				double h = point2 / b;
				// q is positive outside the ellipse, negative inside and zero on it, where the
				// point is its own foot.
				double q = square(w) + square(h) - 1;
				if (q != 0) {
					// r = (a/b)^2 is at least 1 because the caller puts the larger axis first; the
					// foot scales the point by r/(t + r) and 1/(t + 1).
					double r = square(a / b);
					// solve the iterative function
					double t =
							iterateEllipseParameter(r, w, h, q);
					x[0] = r * point1 / (t + r);
					y[0] = point2 / (t + 1);
					distance = MathF.sqrt(square(x[0] - point1) + square(y[0] - point2));
				} else {
					x[0] = point1;
					y[0] = point2;
					distance = 0;
				}
			} else {
				// A point on the y axis maps to the top vertex (0, b).
				x[0] = 0;
				y[0] = b;
				distance = MathF.abs(point2 - b);
			}
		} else {
			// On the x axis, a*x < a^2 - b^2 puts the foot off the axis. Example, a = 2, b = 1:
			// point 3 gives 6 >= 3, so vertex (2,0) at distance 1; point 0.5 gives xFoot 1/3 and
			// foot (0.667, 0.943), about 0.957 away.
			double num = a * point1;
			double denom = square(a) - square(b);
			if (num < denom) {
				// compute the foot point and return the distance to it
				double xFoot = num / denom;
				x[0] = a * xFoot;
				y[0] = b * MathF.sqrt(1 - xFoot * xFoot);
				distance = MathF.sqrt(square(x[0] - point1) + square(y[0]));
			} else {
				x[0] = a;
				y[0] = 0;
				distance = MathF.abs(point1 - a);
			}
		}
		return distance;
	}

	private static double square(double value) {
		return value * value;
	}

	// Bisection search for the ellipse parameter, limited to 10 steps
	private static double iterateEllipseParameter(double r, double w, double h, double q) {
		// Ten halvings shrink the starting interval by a factor of 1024.
		int e = 10;
		double t = 0;
		double xFoot = r * w;
		double min = h - 1; // lower bound of the search interval
		// Inside points put the root between h - 1 and 0.
		double max = q < 0 ? 0 : hypot(xFoot, h) - 1; // upper bound of the search interval
		for (int i = 0; i < e; i++) {
			t = (min + max) / 2;
			// to avoid limited precision problem
			if (t == min || t == max) {
				break;
			}
			// F(t) falls as t grows here, so a positive value moves min up and a negative one
			// moves max down.
			q = square(xFoot / (t + r)) + square(h / (t + 1)) - 1;
			if (q > 0) {
				min = t;
			} else if (q < 0) {
				max = t;
			} else {
				break;
			}
		}
		return t;
	}

	private static double hypot(double a, double b) {
		return MathF.sqrt(a * a + b * b);
	}

	/**
	 * Strict comparisons give edge points no bit; a point beyond a corner gets two, e.g. left and
	 * up give 4097.
	 */
	private static int computeOutcode(BoundingBox box, double x, double y) {
		int outcode = 0;

		if (x < box.getLeft()) {
			outcode |= 1; //left
		} else if (x > box.getRight()) {
			outcode |= 16;//right
		}
		if (y < box.getTop()) {
			outcode |= 4096;//up
		} else if (y > box.getBottom()) {
			outcode |= 256;  //bottom
		}
		return outcode;
	}
}
