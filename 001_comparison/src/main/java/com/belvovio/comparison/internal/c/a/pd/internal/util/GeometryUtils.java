package com.belvovio.comparison.internal.c.a.pd.internal.util;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

/**
 * Geometry and spatial utility methods.
 */
public class GeometryUtils {

    // ---- Position type constants ----
    public static final class PositionType extends EnumBase {
        /**
         * These values must match the numbers registered for the same names in the static block
         * below.
         */
        public static final int INTERSECTED = 0;
        public static final int CONTAINED = 1;
        public static final int CONTAINING = 2;
        public static final int HIGHER = 3;
        public static final int LOWER = 4;
        public static final int LEFT = 5;
        public static final int RIGHT = 6;
        public static final int LEFT_TOP = 7;
        public static final int LEFT_BOTTOM = 8;
        public static final int RIGHT_TOP = 9;
        public static final int RIGHT_BOTTOM = 10;

        private PositionType() {
        }

        static {
            // Registers each name with its number so EnumBase can map between the two; keep each
            // pair in step with the int constants above.
            EnumBase.register(new EnumBase.Entry(PositionType.class, Integer.class) {
                {
                    addConstant("Intersected", 0L);
                    addConstant("Contained", 1L);
                    addConstant("Containing", 2L);
                    addConstant("Higher", 3L);
                    addConstant("Lower", 4L);
                    addConstant("Left", 5L);
                    addConstant("Right", 6L);
                    addConstant("LeftTop", 7L);
                    addConstant("LeftBottom", 8L);
                    addConstant("RightTop", 9L);
                    addConstant("RightBottom", 10L);
                }
            });
        }
    }

    public static final class VerticalPosition extends EnumBase {
        public static final int HIGHER = 0;
        public static final int LOWER = 1;
        public static final int INTERSECTED = 2;

        private VerticalPosition() {
        }

        static {
            EnumBase.register(new EnumBase.Entry(VerticalPosition.class, Integer.class) {
                {
                    addConstant("Higher", 0L);
                    addConstant("Lower", 1L);
                    addConstant("Intersected", 2L);
                }
            });
        }
    }

    /**
     * Gets the Y-axis range (max Y - min Y) of the given points.
     */
    public static double getYRange(Point2[] points) {
        // One-element arrays act as out parameters for findYExtremes. An empty array leaves both
        // null, and the result is 0.0. Example: Y values 2, 7, 5 give 5.
        Point2 minY = null;
        Point2 maxY = null;
        Point2[] minYArr = new Point2[]{minY};
        Point2[] maxYArr = new Point2[]{maxY};
        findYExtremes(points, minYArr, maxYArr);
        minY = minYArr[0];
        maxY = maxYArr[0];

        if (ReferenceComparer.referenceEquals(null, minY) || ReferenceComparer.referenceEquals(null, maxY)) {
            return 0.0;
        }
        return maxY.getY() - minY.getY();
    }

    /**
     * Gets the Y difference between the points with maximum and minimum X.
     */
    public static double getYRangeAtXExtremes(Point2[] points) {
        // Leftmost and rightmost points are compared by Y, so the result is negative when the
        // rightmost point is lower. Example: (0, 4) and (10, 1) give -3.
        Point2 minX = null;
        Point2 maxX = null;
        Point2[] minXArr = new Point2[]{minX};
        Point2[] maxXArr = new Point2[]{maxX};
        findXExtremes(points, minXArr, maxXArr);
        minX = minXArr[0];
        maxX = maxXArr[0];

        if (ReferenceComparer.referenceEquals(null, minX) || ReferenceComparer.referenceEquals(null, maxX)) {
            return 0.0;
        }
        return maxX.getY() - minX.getY();
    }

    /**
     * Finds the points with minimum and maximum X coordinates.
     */
    public static void findXExtremes(Point2[] points, Point2[] minXResult, Point2[] maxXResult) {
        // ref locals use arrays
        minXResult[0] = null;
        maxXResult[0] = null;
        // -Double.MAX_VALUE, not Double.MIN_VALUE, because MIN_VALUE is the smallest positive
        // double. A NaN coordinate never wins either comparison, so all-NaN input leaves both
        // results null.
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;

        // The two tests are independent rather than else-if, so a single point becomes both
        // minimum and maximum. Strict comparisons keep the first point among ties.
        for (Point2 point : points) {
            if (point.getX() > maxX) {
                maxX = point.getX();
                maxXResult[0] = point;
            }
            if (point.getX() < minX) {
                minX = point.getX();
                minXResult[0] = point;
            }
        }
    }

    /**
     * Finds the points with minimum and maximum Y coordinates.
     */
    public static void findYExtremes(Point2[] points, Point2[] minYResult, Point2[] maxYResult) {
        minYResult[0] = null;
        maxYResult[0] = null;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;

        for (Point2 point : points) {
            if (point.getY() > maxY) {
                maxY = point.getY();
                maxYResult[0] = point;
            }
            if (point.getY() < minY) {
                minY = point.getY();
                minYResult[0] = point;
            }
        }
    }

    /**
     * Classifies points relative to a horizontal line at anchorY.
     * Returns VerticalPosition.HIGHER if all above, LOWER if all below, INTERSECTED if mixed.
     */
    public static int classifyAgainstLine(double anchorY, Point2[] points) {
        // Adds 1 for each point with Y strictly below anchorY and subtracts 1 otherwise, so a
        // point exactly on the line counts toward LOWER. An empty array gives 0 == 0, which is
        // HIGHER.
        int count = 0;
        for (Point2 point : points) {
            if (anchorY > point.getY()) {
                count++;
            } else {
                count--;
            }
        }

        if (count == points.length) {
            return VerticalPosition.HIGHER;
        }
        return (count == -points.length) ? VerticalPosition.LOWER : VerticalPosition.INTERSECTED;
    }

    /**
     * Classifies the spatial relationship between a rectangle and a set of points.
     * Returns one of the PositionType values.
     */
    public static int classifyRectRelation(DoubleRectangle rect, Point2[] roundedRings) {
        // Each counter reaches +n when all n points are strictly below or left of that edge, and
        // -n when all are on or beyond it. Any other value means that edge splits the points. An
        // empty array makes every counter 0 == 0, which is HIGHER.
        int urs = 0;    // upper Y compared
        int lrs = 0;    // lower Y compared
        int lefs = 0;   // left X compared
        int ris = 0;    // right X compared

        for (Point2 ring : roundedRings) {
            if (rect.getLly() > ring.getY()) {
                lrs++;
            } else {
                lrs--;
            }
            if (rect.getUry() > ring.getY()) {
                urs++;
            } else {
                urs--;
            }
            if (rect.getLlx() > ring.getX()) {
                lefs++;
            } else {
                lefs--;
            }
            if (rect.getUrx() > ring.getX()) {
                ris++;
            } else {
                ris--;
            }
        }

        // All Y values below lly (and so below ury).
        if (urs == roundedRings.length && lrs == roundedRings.length) {
            return PositionType.HIGHER;
        }
        // All Y values at or above ury.
        if (urs == -roundedRings.length && lrs == -roundedRings.length) {
            return PositionType.LOWER;
        }
        // Every edge splits the points. This test must run before the later ones, which each
        // assume at least one edge does not split them.
        if (NumberRounder.abs(lefs) != roundedRings.length &&
                NumberRounder.abs(ris) != roundedRings.length &&
                NumberRounder.abs(urs) != roundedRings.length &&
                NumberRounder.abs(lrs) != roundedRings.length) {
            return PositionType.CONTAINED;
        }
        // Every point lies in [llx, urx) by [lly, ury).
        if (urs == roundedRings.length && (lrs == -roundedRings.length && lefs == -roundedRings.length) && ris == roundedRings.length) {
            return PositionType.CONTAINING;
        }
        // All X below llx, and Y either split by both horizontal edges or entirely within [lly,
        // ury).
        if (lefs == roundedRings.length && ris == roundedRings.length &&
                ((NumberRounder.abs(urs) != roundedRings.length && NumberRounder.abs(lrs) != roundedRings.length) ||
                (urs == roundedRings.length && lrs == -roundedRings.length))) {
            return PositionType.RIGHT;
        }
        // Mirror of the previous test: all X at or above urx.
        if (lefs == -roundedRings.length && ris == -roundedRings.length &&
                ((NumberRounder.abs(urs) != roundedRings.length && NumberRounder.abs(lrs) != roundedRings.length) ||
                (urs == roundedRings.length && lrs == -roundedRings.length))) {
            return PositionType.LEFT;
        }
        // Corner cases: X entirely on one side of the rectangle while exactly one horizontal edge
        // splits the points.
        if (urs == roundedRings.length && NumberRounder.abs(lrs) != roundedRings.length && lefs == roundedRings.length && ris == roundedRings.length) {
            return PositionType.RIGHT_TOP;
        }
        if (NumberRounder.abs(urs) != roundedRings.length && lrs == -roundedRings.length && lefs == roundedRings.length && ris == roundedRings.length) {
            return PositionType.RIGHT_BOTTOM;
        }
        if (NumberRounder.abs(urs) != roundedRings.length && lrs == -roundedRings.length && lefs == -roundedRings.length && ris == -roundedRings.length) {
            return PositionType.LEFT_BOTTOM;
        }
        if (urs == roundedRings.length && NumberRounder.abs(lrs) != roundedRings.length && lefs == -roundedRings.length && ris == -roundedRings.length) {
            return PositionType.LEFT_TOP;
        }
        // Any remaining mix, e.g. one vertical edge splitting the points while neither horizontal
        // edge does.
        return PositionType.INTERSECTED;
    }

    /**
     * Checks whether the points lie on both sides of a horizontal line at anchorY.
     */
    public static boolean crossesLine(double anchorY, Point2[] points) {
        // An empty array classifies as HIGHER, so this returns false for it.
        return classifyAgainstLine(anchorY, points) == VerticalPosition.INTERSECTED;
    }

    /**
     * Checks if all points of 'inner' are contained within 'outer' polygon.
     */
    public static boolean containsAllPoints(Point2[] outer, Point2[] inner) {
        return containsAllPointsWithFlag(outer, inner, false);
    }

    /**
     * Checks if all points of 'inner' are contained within 'outer' polygon with inclusive flag.
     */
    public static boolean containsAllPointsWithFlag(Point2[] outer, Point2[] inner, boolean inclusive) {
        // An empty inner array returns true.
        for (int i = 0; i < inner.length; i++) {
            if (!isPointInPolygonWithFlag(outer, inner[i], inclusive)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if all points are within a DoubleRectangle.
     */
    public static boolean allPointsInRect(Point2[] points, DoubleRectangle rect) {
        return allPointsInRectWithFlag(points, rect, false);
    }

    /**
     * Checks if all points are within a DoubleRectangle with inclusive flag.
     */
    public static boolean allPointsInRectWithFlag(Point2[] points, DoubleRectangle rect, boolean inclusive) {
        for (Point2 point : points) {
            if (!rect.containsPoint(point, inclusive)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a point is within the given width/height bounds.
     */
    public static boolean isPointInBounds(double x, double y, double width, double height) {
        return isPointInBoundsWithFlag(x, y, width, height, false);
    }

    /**
     * Checks if a point is within bounds with inclusive flag.
     */
    public static boolean isPointInBoundsWithFlag(double x, double y, double width, double height, boolean inclusive) {
        // The bounds run from (0, 0) to (width, height). A negative width or height rejects every
        // point.
        if (inclusive) {
            return (x >= 0.0 && x <= width) && (y >= 0.0 && y <= height);
        }
        return (x > 0.0 && x < width) && (y > 0.0 && y < height);
    }

    /**
     * Checks if all points are within a rectangle with tolerance.
     */
    public static boolean allPointsWithinTolerance(Point2[] points, DoubleRectangle rect, double tolerance) {
        // Tolerance scales with the spread of the points. widthTolerance comes from the X range
        // and heightTolerance from the Y range. Example:
        // tolerance 0.1 with Y range 20 gives heightTolerance 2.
        double xRange = getXRange(points);
        double widthTolerance = tolerance * xRange;
        double yRange = getYRange(points);
        double heightTolerance = tolerance * yRange;

        for (Point2 point : points) {
            if (!isPointInRect(point, rect, widthTolerance, heightTolerance)) {
                return false;
            }
        }
        return true;
    }

    private static double getXRange(Point2[] points) {
        Point2[] minXArr = new Point2[1];
        Point2[] maxXArr = new Point2[1];
        findXExtremes(points, minXArr, maxXArr);
        if (minXArr[0] == null || maxXArr[0] == null) {
            return 0.0;
        }
        return maxXArr[0].getX() - minXArr[0].getX();
    }

    /**
     * Bounds are inclusive on all four sides, each widened by its tolerance.
     */
    public static boolean isPointInRect(Point2 point, DoubleRectangle rect, double xTol, double yTol) {
        return point.getX() >= rect.getLlx() - xTol && point.getX() <= rect.getUrx() + xTol
                && point.getY() >= rect.getLly() - yTol && point.getY() <= rect.getUry() + yTol;
    }

    /**
     * Checks whether the point is within the polygon using ray casting.
     */
    public static boolean isPointInPolygon(Point2[] polygon, Point2 point) {
        return isPointInPolygonWithFlag(polygon, point, false);
    }

    /**
     * Checks whether the point is within the polygon using ray casting; points on an edge yield the inclusive flag.
     */
    public static boolean isPointInPolygonWithFlag(Point2[] polygon, Point2 point, boolean inclusive) {
        // An empty polygon returns false. The modulo joins the last vertex back to the first, so
        // the ring need not repeat its first point.
        int len = polygon.length;
        boolean inside = false;
        for (int i = 0; i < len; i++) {
            Point2 p1 = polygon[i];
            Point2 p2 = polygon[(i + 1) % len];

            // Check whether the point lies exactly on a line segment
            if (isPointOnSegment(p1, p2, point)) {
                // Edge hits are resolved before the parity count, so boundary points always return
                // the flag, whatever the crossing parity.
                return inclusive;
            }

            // Half-open test: each vertex counts for only one of its two edges. It also guarantees
            // p1 and p2 differ in Y, so the division below never divides by zero.
            if (((p1.getY() > point.getY()) ? 1 : 0) == ((p2.getY() > point.getY()) ? 1 : 0)) {
                // Segment is fully on one side of the x,y coordinate
                continue;
            }

            // Segment potentially crosses the point
            double xInters = ((point.getY() - p1.getY()) * (p2.getX() - p1.getX())) / (p2.getY() - p1.getY()) + p1.getX();
            // Casts the ray toward +X; only crossings strictly right of the point toggle the
            // parity.
            if (point.getX() < xInters) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The bounding-box checks confine the point to between the endpoints. A zero cross product of
     * (point - p1) and (p2 - p1) means it is collinear.
     */
    public static boolean isPointOnSegment(Point2 p1, Point2 p2, Point2 point) {
        return point.getX() <= NumberRounder.max(p1.getX(), p2.getX())
                && point.getX() >= NumberRounder.min(p1.getX(), p2.getX())
                && point.getY() <= NumberRounder.max(p1.getY(), p2.getY())
                && point.getY() >= NumberRounder.min(p1.getY(), p2.getY())
                && DateFormatter.isEqual((point.getY() - p1.getY()) * (p2.getX() - p1.getX()) - (point.getX() - p1.getX()) * (p2.getY() - p1.getY()), 0.0);
    }
}
