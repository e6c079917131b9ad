/*
 * Static 2-D geometry helpers over DoublePoint, DoubleSize, EllipseBounds and Vector2D: line and
 * segment intersection, point-on-segment tests, angle conversion, aspect-ratio fitting, clipping a
 * point to a box, and ellipse containment and nearest-point search. Where a method needs a second
 * result, the caller passes a one-element array and the method fills slot 0. In most methods that
 * slot is replaced outright, but buildArcSegment and intersectEllipseLine write into the object
 * already there. buildArcSegment chains findArcControlPoint, which searches for the largest-area
 * box, with createEllipseBounds. intersectCircleSegment builds on intersectLines, distance and
 * isPointOnSegment, and intersectEllipseLine reduces its input to the first quadrant for
 * solveIntersection and bisectRoot.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.shapes.system.convert.BitOps;
import com.belvovio.comparison.internal.core.model.shapes.system.runtime.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.model.shapes.geometry.DoublePoint;
import com.belvovio.comparison.internal.core.model.shapes.geometry.EllipseBounds;
import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;

/**
 * Has only static methods and no fields, so calls share no state and may be made in any order.
 */
class GeometryUtil2 {
    /**
     * Computes the best-fitting size for the angle, then derives its bounds from a fresh copy so
     * the returned size is not shared with the bounds computation.
     */
    public static DoubleSize buildArcSegment(DoubleSize curSize, double arcFlatArc, EllipseBounds[] ellipseBounds) {
        DoubleSize newCurSize2 = findArcControlPoint(curSize.getWidth(), curSize.getHeight(), arcFlatArc).copy();
        EllipseBounds bounds = createEllipseBounds(newCurSize2.copy(), arcFlatArc);
        // ellipseBounds[0] must already hold an object, because the bounds are copied into it
        // rather than stored.
        bounds.copyTo(ellipseBounds[0]);
        return newCurSize2;
    }

    /**
     * Inclusive tolerance of 0.001 on both sides, so 90.001 counts as equal to 90 but 90.0011 does
     * not.
     */
    private static boolean nearlyEqual(double a, double b) {
        double delta = 0.001;
        return a <= b + delta && a >= b - delta;
    }

    /**
     * Returns the largest-area width/height pair found by sampling, for a w by h box at the given
     * angle in degrees.
     */
    private static DoubleSize findArcControlPoint(double w, double h, double angle) {
        DoubleSize sizeResult = new DoubleSize();
        if (angle < 0)
            angle = 360 + angle;
        double arcA = angle % 360;
        // Angles within 0.001 of a half turn keep the size, and angles near a quarter turn swap
        // width and height, so the search below only runs for other angles.
        if (nearlyEqual(arcA, 0) || nearlyEqual(arcA, 180))
            return new DoubleSize(w, h);
        if (nearlyEqual(arcA, 90) || nearlyEqual(arcA, 270))
            return new DoubleSize(h, w);
        // foldAngle maps the angle into the first quadrant, for example 300 to 60, and the product
        // converts degrees to radians.
        double arcB = (arcA = foldAngle(arcA)) * 0.017453292519943295;
        double sin = MathHelper.sin(arcB);
        double cos = MathHelper.cos(arcB);
        double big = MathHelper.max(w, h);
        double small = MathHelper.min(w, h);
        double stepA = 100.0;
        // Steps through candidate positions and keeps the candidate with the largest area
        for (int pos = 0; pos <= stepA; ++pos) {
            // xOff walks from big at pos 0 down to 0 at pos 100, giving 101 evenly spaced
            // candidates.
            double xOff = big * ((stepA - pos) / stepA);
            double yOff = (big - xOff) / sin;
            double xPos = xOff / cos;
            double thisW = yOff * cos + xPos * sin - small;
            double arcL = thisW * sin;
            double thisH = small - xPos * sin + arcL * sin;
            // A candidate is kept only if its width is non-negative and its height lies between 0
            // and small.
            if (thisW >= 0 && thisH <= small && thisH >= 0) {
                double arcW = thisW * cos;
                DoubleSize sizeTry = new DoubleSize();

                // The candidate is oriented to match the input, so a tall input (w < h) yields a
                // result with width and height laid out in the other order.
                if (w < h) {
                    sizeTry = new DoubleSize(xPos - arcL, yOff - arcW);
                } else {
                    sizeTry = new DoubleSize(yOff - arcW, xPos - arcL);
                }
                // The strict comparison keeps the earliest candidate when two have the same area.
                if (sizeTry.getHeight() * sizeTry.getWidth() > sizeResult.getWidth() * sizeResult.getHeight()) {
                    sizeTry.copyTo(sizeResult);
                }
            }
        }
        // If no candidate passes the checks, the default-constructed DoubleSize is returned.
        return sizeResult;
    }

    public static double distance(DoublePoint point1, DoublePoint point2) {
        double x = point2.getX() - point1.getX();
        double y = point2.getY() - point1.getY();
        return MathHelper.sqrt(x * x + y * y);
    }

    /**
     * Solves p1 + t(p2 - p1) = p3 + u(p4 - p3) with cross products; returns 0 when the lines are
     * parallel, 1 with the point on a hit, and -1 on a miss.
     */
    public static int intersectSegments(DoublePoint point1, DoublePoint point2, DoublePoint point3, DoublePoint point4, DoublePoint[] intersection) {
        double eps = 1.0E-7;
        double s = (point1.getX() - point2.getX()) * (point4.getY() - point3.getY()) - (point1.getY() - point2.getY()) * (point4.getX() - point3.getX());
        double s1 = (point1.getX() - point3.getX()) * (point4.getY() - point3.getY()) - (point1.getY() - point3.getY()) * (point4.getX() - point3.getX());
        double s2 = (point1.getX() - point2.getX()) * (point1.getY() - point3.getY()) - (point1.getY() - point2.getY()) * (point1.getX() - point3.getX());
        // A near-zero denominator means parallel or collinear directions, and no point is
        // reported.
        if (MathHelper.abs(s) < eps) {
            intersection[0] = new DoublePoint();
            return 0;
        } else {
            double t = s1 / s;
            double u = s2 / s;
            // t must lie in [0, 1] within eps, but u has only a lower bound, so the p3-p4 side is
            // treated as a ray starting at p3.
            if (-eps <= t && t <= 1 + eps && -eps <= u) {
                intersection[0] = new DoublePoint(point1.getX() + t * (point2.getX() - point1.getX()),
                        point1.getY() + t * (point2.getY() - point1.getY()));
                return 1;
            } else {
                intersection[0] = new DoublePoint();
                return -1;
            }
        }
    }

    /**
     * Finds where the circle meets the segment by dropping a perpendicular from the center onto
     * the segment's line and stepping back along the line from that foot point.
     */
    public static boolean intersectCircleSegment(DoublePoint circleCenter, double circleRadius, DoublePoint segStart, DoublePoint segEnd, DoublePoint[] circleIntersection) {
        boolean b, lineIntersects;
        boolean circleIntersects;
        double dist;
        DoublePoint intersection = new DoublePoint();
        DoublePoint[] pInterSection = {intersection};
        Vector2D line = new Vector2D(segEnd.getX() - segStart.getX(), segEnd.getY() - segStart.getY());
        // The second line passes through the center along the perpendicular of the segment, so the
        // two lines meet at the foot of the perpendicular.
        lineIntersects = intersectLines(
                circleCenter.copy(), new DoublePoint(circleCenter.getX() + line.perpendicular().getX(), circleCenter.getY() + line.perpendicular().getY()), segStart.copy(), segEnd.copy(), pInterSection) > 0;
        b = lineIntersects;

        // Copy the computed intersection back into the local point
        pInterSection[0].assign(intersection);
        if (b) {
            dist = GeometryUtil2.distance(intersection.copy(), circleCenter.copy());
            // Half-chord length by Pythagoras, for example radius 5 and foot distance 3 give 4.
            double distSegToCircle = MathHelper.sqrt(circleRadius * circleRadius - dist * dist);
            Vector2D lineUnit2 = line.normalize().duplicate();
            // Only the crossing behind the foot point, toward segStart, is tried, and it is
            // reported only if it lies on the segment.
            circleIntersection[0] = new DoublePoint(intersection.getX() - lineUnit2.getX() * distSegToCircle, intersection.getY() - lineUnit2.getY() * distSegToCircle);
            circleIntersects = isPointOnSegment(segStart.copy(), segEnd.copy(), circleIntersection[0].copy());
            if (!circleIntersects) {
                circleIntersection[0] = new DoublePoint();
            }
        } else {
            circleIntersection[0] = new DoublePoint();
            circleIntersects = false;
        }
        return circleIntersects;
    }

    /**
     * Same parametrisation as intersectSegments but without range checks, so any non-parallel pair
     * of lines yields 1 and their crossing point.
     */
    public static int intersectLines(DoublePoint point1, DoublePoint point2, DoublePoint point3, DoublePoint point4, DoublePoint[] intersection) {
        double s = (point1.getX() - point2.getX()) * (point4.getY() - point3.getY()) - (point1.getY() - point2.getY()) * (point4.getX() - point3.getX());
        double s1 = (point1.getX() - point3.getX()) * (point4.getY() - point3.getY()) - (point1.getY() - point3.getY()) * (point4.getX() - point3.getX());
        if (MathHelper.abs(s) < 1.0E-7) {
            intersection[0] = new DoublePoint();
            return 0;
        } else {
            double t = s1 / s;
            intersection[0] = new DoublePoint(point1.getX() + t * (point2.getX() - point1.getX()),
                    point1.getY() + t * (point2.getY() - point1.getY()));
            return 1;
        }
    }

    public static boolean isAbsWithin(double value, double within) {
        return MathHelper.abs(value) <= within;
    }

    public static boolean isWithinTolerance(DoublePoint point1, DoublePoint point2, double tolerance) {
        return (MathHelper.abs(point1.getX() - point2.getX()) <= tolerance) && (MathHelper.abs(point1.getY() - point2.getY()) <= tolerance);
    }

    /**
     * Accepts points within 1e-5 of either endpoint, otherwise requires collinearity and a
     * position between the endpoints.
     */
    public static boolean isPointOnSegment(DoublePoint segStart, DoublePoint segEnd, DoublePoint point) {
        if (isWithinTolerance(segStart.copy(), point.copy(), 1.0E-5f)) {
            return true;
        }

        if (isWithinTolerance(segEnd.copy(), point.copy(), 1.0E-5f)) {
            return true;
        }

        DoublePoint vector1 = new DoublePoint(segEnd.getX() - segStart.getX(), segEnd.getY() - segStart.getY());
        DoublePoint vector2 = new DoublePoint(point.getX() - segStart.getX(), point.getY() - segStart.getY());
        DoublePoint vector3 = new DoublePoint(point.getX() - segEnd.getX(), point.getY() - segEnd.getY());
        double cross = vector1.getX() * vector2.getY() - vector2.getX() * vector1.getY();
        double eps = 1.0E-7;
        double dot1 = vector1.getX() * vector2.getX() + vector1.getY() * vector2.getY();
        double dot2 = vector1.getX() * vector3.getX() + vector1.getY() * vector3.getY();
        // The cross-product tolerance is absolute, so the allowed sideways offset shrinks as the
        // segment gets longer; dot1 rejects points before the start and dot2 points past the end.
        return isAbsWithin(cross, eps) && dot1 > -eps && dot2 < eps;
    }

    public static double degreesToUnits(double degree) {
        // For example 127 becomes 360, and unitsToDegrees maps 360 back to 127.
        return degree * 360.0 / 127.0;
    }

    public static double unitsToDegrees(double units) {
        return units / 360.0 * 127.0;
    }

    /**
     * Java's % keeps the sign, so -30 gives -30 and is shifted to 330; 720 gives 0.
     */
    public static double normalizeAngle(double angle) {
        double a = angle % 360.0;
        if (a < 0) {
            a += 360;
        }

        return a;
    }

    /**
     * Returns false only when both are zero or |x| and |y| are within 0.01% of each other; for
     * example (1,1) gives false while (1,2) and (1,0) give true.
     */
    public static boolean isNotAligned(double x, double y) {
        if (x == 0 && y == 0) {
            return false;
        }

        double minVal = MathHelper.min(MathHelper.abs(x), MathHelper.abs(y));
        double maxVal = MathHelper.max(MathHelper.abs(x), MathHelper.abs(y));
        return isBelowAlignment(minVal / maxVal);
    }

    public static boolean isBelowAlignment(double p) {
        return p < 0.9999;
    }
    
    /**
     * Returns the largest box with width/height equal to aspectRatio that fits inside width by
     * height; for example ratio 2 in 100 by 30 first gives 100 by 50, then scales by 0.6 to 60 by
     * 30.
     */
    public static DoubleSize fitRatioBox(double aspectRatio, double width, double height) {
        if (width == 0 || height == 0) {
            return new DoubleSize(width, height);
        }
        double h = height;
        double w = width;
        if (aspectRatio < 1.0) {
            w = h * aspectRatio;
        } else if (aspectRatio == 1.0) {
            if (width < height) {
                h = w;
            } else {
                w = h;
            }
        } else {
            h = w / aspectRatio;
        }
        // Each ratio is capped at 1, so the box is only ever shrunk, by the tighter of the two
        // ratios.
        double hr = MathHelper.min(1.0, width / w);
        double vr = MathHelper.min(1.0, height / h);
        h *= MathHelper.min(vr, hr);
        w *= MathHelper.min(vr, hr);

        return new DoubleSize(w, h);
    }

    public static boolean isSpecialCodeA(int code) {
        return (code == 61) || (code == 15);
    }

    public static boolean isSpecialCodeB(int code) {
        return (code == 22) || (code == 27);
    }

    public static boolean isInnerCode(int code) {
        // Both ends of the range are inclusive.
        return (code >= 35) && (code <= 60);
    }

    /**
     * The angle and the half-size point configure a StyleOptions, which is applied to a rectangle
     * of the given size; the bounds of the result become the EllipseBounds, after passing each
     * value through BitOps.roundTo with 14.
     */
    private static EllipseBounds createEllipseBounds(DoubleSize curSize2, double arcFlatArc) {
        StyleOptions matrix = new StyleOptions();
        matrix.configure(
                BitOps.roundTo(arcFlatArc, 14),
                new FloatPoint(
                        BitOps.roundTo(curSize2.getWidth() / 2, 14),
                        BitOps.roundTo(curSize2.getHeight() / 2, 14)));
        Rect bound = matrix.apply(new Rect(0.0F, 0.0F,
                BitOps.roundTo(curSize2.getWidth(), 14), BitOps.roundTo(curSize2.getHeight(), 14))).getBounds();
        return new EllipseBounds(bound.getLeft(), bound.getRight(), bound.getTop(), bound.getBottom());
    }

    /**
     * Maps an angle to the first quadrant: 300 becomes 60, 200 becomes 20.0001 and 120 becomes 60,
     * while 0 to 90 is unchanged.
     */
    private static double foldAngle(double angle) {
        if (angle < 0.0)
            angle = 360.0 + angle;

        if (angle > 270.0)
            angle = 360.0 - angle;
        else  if (angle >= 180.0)
            angle = angle - 180.0 + 0.0001;
        else  if (angle > 90)
            angle = 180.0 - angle;
        return angle;
    }
    
    /**
     * Returns the point itself when it is inside the bounds; otherwise returns where the line from
     * the bounds' center to the point crosses the bounds' edge.
     */
    public static DoublePoint clipPointToBounds(EllipseBounds bounds, DoublePoint point) {
        double xmin = bounds.getLeft();
        double xmax = bounds.getRight();
        double ymin = bounds.getTop();
        double ymax = bounds.getBottom();
        
        // The clipped line starts at the center, which lies inside the bounds, so only the far end
        // is normally moved.
        double x0 = xmin + (xmax - xmin) / 2;
        double y0 = ymin + (ymax - ymin) / 2;
        
        double x1 = point.getX();
        double y1 = point.getY();
        
        int outcode0 = computeOutcode(bounds.getBox(), x0, y0);
        int outcode1 = computeOutcode(bounds.getBox(), x1, y1);
                        
        // Modified Cohen-Sutherland algorithm, clipping the line from the center of the bounds to the point
        while (true) {
            // Both ends are inside, so the current far end is the answer.
            if ((outcode0 | outcode1) == 0) {
              break;
            }
            else if ((outcode0 & outcode1) != 0) {
              break;
            } else {
              double x, y;
      
              // Picks an endpoint that is still outside, preferring the start.
              int outcodeOut = outcode0 != 0 ? outcode0 : outcode1;
      
              // Each branch moves the endpoint onto the violated edge by linear interpolation; the
              // division is only reached when that coordinate differs between the ends.
              if ((outcodeOut & 0x1000) == 4096) {
                x = x0 + (x1 - x0) * (ymin - y0) / (y1 - y0);
                y = ymin;
              } else if ((outcodeOut & 0x100) == 256) {
                x = x0 + (x1 - x0) * (ymax - y0) / (y1 - y0);
                y = ymax;
              } else if ((outcodeOut & 0x10) == 16) {
                x = xmax;
                y = y0 + (y1 - y0) * (xmax - x0) / (x1 - x0);
              } else if ((outcodeOut & 0x1) == 1) {
                x = xmin;
                y = y0 + (y1 - y0) * (xmin - x0) / (x1 - x0);
              } else {
                x = 0;
                y = 0;
              }
      
              if (outcodeOut == outcode0) {
                x0 = x;
                y0 = y;
                outcode0 = computeOutcode(bounds.getBox(), x0, y0);
              } else {
                x1 = x;
                y1 = y;
                outcode1 = computeOutcode(bounds.getBox(), x1, y1);
              }
            }
          }
          // For example, bounds 0..10 by 0..10 and point (20, 5) give center (5, 5), one clip at
          // the right edge, and the result (10, 5).
          return new DoublePoint(x1, y1);
    }
    
    /**
     * Bit 1 marks left of the box, 16 right, 0x1000 above the top and 0x100 below the bottom; 0
     * means inside or on the edge.
     */
    private static int computeOutcode(EllipseBounds box, double x, double y) {
        int code = 0;
        if (x < box.getLeft()) {
          code |= 1;
        } else if (x > box.getRight()) {
          code |= 16;
        }

        if (y < box.getTop()) {
          code |= 0x1000;
        } else if (y > box.getBottom()) {
          code |= 0x100;
        }
      return code;
    }
    
    /**
     * Returns the point at half the larger radius from the center, on the line joining the center
     * and the given point.
     */
    public static DoublePoint nearestEllipsePoint(EllipseBounds box, DoublePoint point) {
        double minSide = MathHelper.max(box.getRadiusX(), box.getRadiusY()) / 2;
        DoublePoint center = box.getCenter().copy();
        Vector2D dir = DoublePoint.vectorBetween(point, center).duplicate();            
        // When the point coincides with the center there is no direction, and the center itself is
        // returned.
        if (GeometryUtil2.isAbsWithin(dir.length(), 1E-6))
            dir = new Vector2D();
        else
            dir = Vector2D.multiply(dir.normalize(), minSide).duplicate();     
        return new DoublePoint(center.getX() + dir.getX(), center.getY() + dir.getY()); 
    }
    
    public static boolean isInsideEllipse(EllipseBounds bounds, DoublePoint point) {
        double ox = point.getX() - bounds.getCenter().getX();  
        double oy = point.getY() - bounds.getCenter().getY(); 
        // Points exactly on the ellipse count as inside.
        return (ox * ox) / (bounds.getRadiusX() * bounds.getRadiusX()) + (oy * oy) / (bounds.getRadiusY() * bounds.getRadiusY()) <= 1; 
    }
    
    /**
     * Computes the distance from a point to the origin-centered ellipse
     * whose semi-axes are given by the size.
     * 
     * @param ab semi-axes of the ellipse
     * @param pt the point
     * @param intPt receives the closest point on the ellipse
     * @return  distance value
     */
    public static double intersectEllipseLine(DoubleSize ab, DoublePoint pt, DoublePoint[] intPt) {  
        double a = ab.getWidth();
        double b = ab.getHeight();
        double x = pt.getX();
        double y = pt.getY();
        // Axes are swapped so that a is the larger semi-axis, which solveIntersection relies on.
        if (b > a) {
            a = ab.getHeight();
            b = ab.getWidth();
            x = pt.getY();
            y = pt.getX();
        }
        // By symmetry the search runs in the first quadrant, and the signs are restored
        // afterwards.
        double xVal = MathHelper.abs(x);
        double yVal = MathHelper.abs(y);
        double[] u = {0};
        double[] w = {0};
        double d = solveIntersection(a, b, xVal, yVal, u, w);
        if (x < 0) u[0] = -u[0];
        if (y < 0) w[0] = -w[0];
        // The result is swapped back to the caller's axis order and passed to assign with
        // intPt[0], so intPt[0] must already hold a point.
        if (ab.getWidth() < ab.getHeight())
            new DoublePoint(w[0], u[0]).assign(intPt[0]);
        else
            new DoublePoint(u[0], w[0]).assign(intPt[0]);       
        return d;    
    }

	/**
	 * For a first-quadrant point and an ellipse with a >= b, writes the nearest ellipse point into
	 * u[0] and w[0] and returns the distance to it; d is reused for the residual, the root and the
	 * distance.
	 */
	private static double solveIntersection(double a, double b, double x, double y,  double[] u, double[] w) {
		double d;
		if (y > 0) {
		    if (x > 0) {
		        double t = x/a;
		        double s = y/b;
		        // d is positive outside the ellipse, negative inside and zero on it, where the
		        // point is its own answer.
		        d = square(t) + square(s) - 1;
		    
		        if (d != 0) {
		            // With m = (a/b)^2, the root found by bisectRoot gives the nearest point as (m
		            // x/(root + m), y/(root + 1)).
		            double m = square(a/b);
		            d = bisectRoot(m, t, s, d);
		            u[0] = (m*x)/(d + m);
		            w[0] = y/(d + 1);
		            d = MathHelper.sqrt(square(u[0] - x) + square(w[0] - y));
		        } else {
		            u[0] = x;
		            w[0] = y;
		            d = 0;
		        }
		    } else {
		        // A point on the minor axis is closest to the vertex (0, b).
		        u[0] = 0;
		        w[0] = b;
		        d = MathHelper.abs(y - b);
		    }
		} else {
		    // On the major axis the nearest point leaves the axis while a*x < a^2 - b^2; for a =
		    // 2, b = 1, x = 1 this gives t = 2/3, the point (1.333, 0.745) and distance 0.816,
		    // closer than the vertex at 1.
		    double e2 = square(a) - square(b);
		    if (a*x < e2) {
		        double t = (a*x)/e2;
		        u[0] = a*t;
		        w[0] = b*MathHelper.sqrt(1 - t*t);
		        d = MathHelper.sqrt(square(u[0] - x) + square(w[0]));
		    } else {
		        u[0] = a;
		        w[0] = 0;
		        d = MathHelper.abs(x - a);
		    }
		}
		return d;
	}

    private static double square(double v) { return v*v; }
    
    /**
     * Finds by bisection the root of (m tx/(t+m))^2 + (ty/(t+1))^2 - 1, which decreases in t over
     * the bracket because m >= 1 and ty > 0.
     */
    private static double bisectRoot(double m, double tx, double ty, double d) {
        double t = 0;
        int maxIt = 10;
        double s = (m*tx);
        double mn = ty - 1;
        // The bracket starts at ty - 1 and ends at 0 for an inside point or at hypotenuse(m tx,
        // ty) - 1 for an outside one.
        double mx = (d < 0) ? 0 :  hypotenuse(s, ty) - 1;
        double valt;

        for(int it = 0; it < maxIt; it++) {
            t = (mn + mx)/2;
            // Stops early once the midpoint equals an end, meaning the interval can shrink no
            // further in double precision.
            if (t == mn || t == mx)
                break;
            valt = (square(s/(t + m)) + square(ty/(t + 1)) - 1);
            if (valt > 0)
                mn = t;
            else if (valt < 0)
                mx = t;
            else
                return t;
        }
        // After at most 10 halvings the bracket is 1/1024 of its start width, and the last
        // midpoint is returned.
        return t;
    }
    
    private static double hypotenuse(double a, double b)
    {
        return MathHelper.sqrt(a * a + b * b);
    }
}
