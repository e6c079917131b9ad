/*
 * Turns a closed polygon into PDF path operators that draw a chain of circular arcs, a scalloped
 * edge, around it. buildOffsetPath first pulls the points inside the bounds and puts them in
 * counter-clockwise order. It then resamples each edge into evenly spaced arc centres and gives
 * each centre the angles where its circle meets its neighbours' circles. From these it emits an
 * optional filled outline in the pen colour and then one stroked arc per centre in the brush
 * colour, each arc built from cubic Bézier curves.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;

import java.util.Iterator;

public class StrokeOutlineBuilder {
    /**
     * Returns an empty list when the inset bounds leave no room. Otherwise the list holds the
     * optional fill outline (MoveTo, curves, ClosePath, pen colour, FillPath), then a MoveTo plus
     * curves for each centre, then the brush colour and StrokePath.
     */
    static ItemList<PdfObject> buildOffsetPath(Point2[] path, DoubleRectangle bounds, StrokeOptions options) {
        ItemList<PdfObject> itemList = new ItemList<>();

        // These are aliases, not copies: clipPointsToRect moves the caller's Point2 objects, and
        // only reversePoints builds a new array.
        Point2[] pathCopy = path;
        DoubleRectangle boundsCopy = bounds;
        StrokeOptions optionsCopy = options;

        double thickness = options.getThickness();
        double smoothness = options.getSmoothness();
        double scale = options.getScale();

        // Arcs reach thickness beyond each centre, so centres must stay thickness + scale inside
        // the bounds; with the defaults that is 10 units from every edge.
        double t1 = thickness + scale;
        boolean flag = clipPointsToRect(pathCopy, boundsCopy, t1);
        if (!flag) {
            return itemList;
        }

        if (isClockwise(pathCopy)) {
            pathCopy = reversePoints(pathCopy);
        }

        ItemList<PathPoint> points = resamplePoints(pathCopy, optionsCopy);

        itemList = new ItemList<PdfObject>();

        // Each arc ends at the intersection where the next arc starts, so after a single MoveTo
        // the curves chain into one closed outline.
        if (options.getPen() != null) {
            PathPoint firstPoint = points.get_Item(0);
            double pointX = firstPoint.getPosition().getX() + thickness * NumberRounder.cos(firstPoint.getAngle());
            double pointY = firstPoint.getPosition().getY() + thickness * NumberRounder.sin(firstPoint.getAngle());
            itemList.addItem(new MoveTo(pointX, pointY));

            for (int i = 0; i < points.size(); ++i) {
                PathPoint point = points.get_Item(i);
                appendArcSegments(itemList, point.getPosition().getX(), point.getPosition().getY(), thickness, point.getAngle(), point.getOffset());
            }

            itemList.addItem(new ClosePath());

            itemList.addItem(new SetRgbColor(options.getPen().toAwtColor()));
            itemList.addItem(new FillPath());
        }

        Iterator<PathPoint> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                PathPoint point = iterator.next();
                double angleStart = (point.getAngle());
                // The stroked arc runs smoothness radians past the intersection with the next
                // circle, so neighbouring strokes overlap; the 0.4 default is about 23 degrees.
                double angleEnd = point.getOffset() + smoothness;
                double pointX = point.getPosition().getX() + thickness * NumberRounder.cos(point.getAngle());
                double pointY = point.getPosition().getY() + thickness * NumberRounder.sin(point.getAngle());
                // appendArcSegments adds only CurveTo operators, so the current point must first
                // be placed at the arc's start on the circle.
                itemList.addItem(new MoveTo(pointX, pointY));
                appendArcSegments(itemList, point.getPosition().getX(), point.getPosition().getY(), thickness, angleStart, angleEnd);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        itemList.addItem(new SetRgbColor(options.getBrush().toAwtColor()));
        itemList.addItem(new StrokePath());

        return itemList;
    }

    /**
     * Clamps each coordinate into the bounds shrunk by offset on every side, changing the points
     * in place. It returns false without touching them when the shrunk box is empty. For example,
     * llx 0, urx 100 and offset 10 keep x within 10..90, while a box 15 wide gives 10 > 5 and
     * returns false.
     */
    private static boolean clipPointsToRect(Point2[] points, DoubleRectangle bounds, double offset) {
        double t1 = bounds.getLlx() + offset;
        double t2 = bounds.getUrx() - offset;

        if (t1 > t2) {
            return false;
        }

        t1 = bounds.getLly() + offset;
        t2 = bounds.getUry() - offset;

        if (t1 > t2) {
            return false;
        }

        double minX = bounds.getLlx() + offset;
        double maxX = bounds.getUrx() - offset;
        double minY = bounds.getLly() + offset;
        double maxY = bounds.getUry() - offset;

        for (Point2 pt : points) {
            if (pt.getX() < minX) {
                pt.setX(minX);
            } else if (pt.getX() > maxX) {
                pt.setX(maxX);
            }

            if (pt.getY() < minY) {
                pt.setY(minY);
            } else if (pt.getY() > maxY) {
                pt.setY(maxY);
            }
        }

        return true;
    }

    private static Point2[] reversePoints(Point2[] points) {
        int n = points.length;
        Point2[] reversed = new Point2[n];

        for (int i = 0; i < n; ++i) {
            reversed[i] = points[n - 1 - i];
        }

        return reversed;
    }

    /**
     * Appends curves for the arc of radius around (x, y) from startAngle counter-clockwise to
     * endAngle. It adds no MoveTo, so the current point must already be the arc's start.
     */
    private static void appendArcSegments(ItemList<PdfObject> opList, double x, double y, double radius, double startAngle, double endAngle) {
        double _startAngle = startAngle;
        double _endAngle = endAngle;

        // Adds full turns until the end is not before the start; for example, start 5.0 and end
        // 1.0 become end 7.28, a sweep of 2.28.
        while (_endAngle < _startAngle) {
            _endAngle += 2 * Math.PI;
        }

        double totalAngle = _endAngle - _startAngle;

        if (totalAngle < 0.001) {
            return;
        }

        // Break the angle of arc into Bezier splines of at most a quarter turn each.
        int segmentCount = NumberRounder.max(1,
                TypeHelper.roundTo(NumberRounder.ceil(totalAngle / 1.5707963267948966D), 14));

        double segmentAngle = totalAngle / segmentCount;

        // Stepping through each segment
        for (int i = 0; i < segmentCount; ++i) {
            double segmentStartAngle = _startAngle + i * segmentAngle;
            double segmentEndAngle = _startAngle + (i + 1) * segmentAngle;

            // Compute control points using Bezier approximation.
            double kappa = 4 * NumberRounder.tan(segmentAngle / 4) / 3;

            double startX = x + radius * NumberRounder.cos(segmentStartAngle);
            double startY = y + radius * NumberRounder.sin(segmentStartAngle);
            double endX = x + radius * NumberRounder.cos(segmentEndAngle);
            double endY = y + radius * NumberRounder.sin(segmentEndAngle);

            // Control points sit kappa·radius along the tangent (-sin, cos) at the start and
            // against it at the end. kappa = 4/3·tan(θ/4), about 0.5523 for a quarter turn, puts
            // the curve's midpoint on the circle.
            double startControlX = startX - kappa * radius * NumberRounder.sin(segmentStartAngle);
            double startControlY = startY + kappa * radius * NumberRounder.cos(segmentStartAngle);
            double endControlX = endX + kappa * radius * NumberRounder.sin(segmentEndAngle);
            double endControlY = endY - kappa * radius * NumberRounder.cos(segmentEndAngle);

            opList.addItem(new CurveTo(startControlX, startControlY, endControlX, endControlY, endX, endY));
        }
    }


    /**
     * Edge i runs from point i-1 (the last point when i = 0) to point i. Centres are placed along
     * each edge, and every centre then gets the angles where its circle meets its neighbours'
     * circles, wrapping from the last centre to the first.
     */
    private static ItemList<PathPoint> resamplePoints(Point2[] points, StrokeOptions options) {
        ItemList<PathPoint> pathPoints = new ItemList<PathPoint>();

        double radius = options.getThickness();
        double spaceSize = 2 * radius * options.getSpacing();
        int n = points.length;

        for (int i = 0; i < n; ++i) {
            Point2 startPoint = points[i == 0 ? n - 1 : i - 1];
            Point2 endPoint = points[i];

            double dx = endPoint.getX() - startPoint.getX();
            double dy = endPoint.getY() - startPoint.getY();

            double length = NumberRounder.sqrt(dx * dx + dy * dy);

            double tangentX = dx / length;
            double tangentY = dy / length;

            // Each edge is split into a whole number of equal pieces, at least one, derived from
            // length / spaceSize + 0.5. With the defaults spaceSize is 2 × 9 × 0.8 = 14.4.
            double segmentLength = length / NumberRounder.max(1,
                    TypeHelper.roundTo(length / spaceSize + 0.5, 14));

            // Centres start at the edge's first point and stop short of its end, which the next
            // edge supplies as its own start. The 0.1 margin drops a centre that accumulated
            // rounding would place on the end. A zero-length edge from repeated points has
            // segmentLength 0 and adds no centres.
            for (double t = 0; t + 0.1 * segmentLength < length; t += segmentLength) {
                PathPoint point = new PathPoint();
                point.setPosition(new Point2(startPoint.getX() + t * tangentX, startPoint.getY() + t * tangentY));
                pathPoints.addItem(point);
            }
        }

        for (int i = 0; i < pathPoints.size(); ++i) {
            PathPoint prevPoint = pathPoints.get_Item(i == 0 ? pathPoints.size() - 1 : i - 1);
            PathPoint currPoint = pathPoints.get_Item(i);

            double[] angles = computeArcAngles(prevPoint.getPosition(), currPoint.getPosition(), radius);

            prevPoint.setOffset(angles[0]);
            currPoint.setAngle(angles[1]);
        }

        return pathPoints;
    }

    /**
     * Finds where two circles of the given radius, centred on startPoint and endPoint, meet on the
     * right of the direction of travel. angles[0] is that point's direction seen from startPoint
     * and angles[1] its direction seen from endPoint. With α = acos(d / 2r), these are atan2 - α
     * and π + atan2 + α; for example, d = r along +x gives -π/3 and 4π/3.
     */
    private static double[] computeArcAngles(Point2 startPoint, Point2 endPoint, double radius) {
        double dx = endPoint.getX() - startPoint.getX();
        double dy = endPoint.getY() - startPoint.getY();

        double asin = 0.5 * NumberRounder.sqrt(dx * dx + dy * dy) / radius;

        // When the centres are more than 2r apart the circles miss; clamping to 1 gives α = 0, so
        // both angles point along the line joining the centres.
        asin = NumberRounder.max(-1D, NumberRounder.min(1D, asin));

        double rad = NumberRounder.atan2(dy, dx);
        double acos = NumberRounder.acos(asin);

        double[] angles = new double[2];

        angles[0] = rad - acos;
        angles[1] = Math.PI + rad + acos;

        return angles;
    }

    /**
     * Sums (x1 - x0)(y1 + y0) over every edge, wrapping to the first point; a positive total means
     * clockwise with y pointing up. For example, (0,0),(1,0),(1,1),(0,1) sums to -2, so it is not
     * clockwise.
     */
    private static boolean isClockwise(Point2[] points) {
        double total = 0;

        for (int i = 0; i < points.length; i++) {
            Point2 pt0 = points[i];
            Point2 pt1 = points[(i + 1) % points.length];

            double dx = pt1.getX() - pt0.getX();
            double dy = pt1.getY() + pt0.getY();

            total += dx * dy;
        }

        return (total > 0.0f);
    }

    /**
     * The constructor sets scale 1, thickness 9, spacing 0.8 and smoothness 0.4; pen and brush
     * start null.
     */
    static class StrokeOptions {
        private static final double DEFAULT_THICKNESS = 9.0D;
        private static final double DEFAULT_SPACING = 0.8D;
        private static final double DEFAULT_SMOOTHNESS = 0.4D;
        /** Radius of each arc. */
        private double thickness;
        /** Distance between arc centres, as a factor of the arc diameter. */
        private double spacing;
        /** Extra sweep added to the end of each stroked arc, in radians. */
        private double smoothness;
        /** Fill colour of the closed outline; no fill when null. */
        private PdfColor pen;
        /** Stroke colour of the arcs. */
        private PdfColor brush;
        /** Extra margin kept from the bounds, on top of the thickness. */
        private double scale;

        final double getThickness() {
            return this.thickness;
        }

        final void setThickness(double value) {
            this.thickness = value;
        }

        final double getSpacing() {
            return this.spacing;
        }

        final void setSpacing(double value) {
            this.spacing = value;
        }

        final double getSmoothness() {
            return this.smoothness;
        }

        final void setSmoothness(double value) {
            this.smoothness = value;
        }

        final PdfColor getPen() {
            return this.pen;
        }

        final void setPen(PdfColor value) {
            this.pen = value;
        }

        final PdfColor getBrush() {
            return this.brush;
        }

        final void setBrush(PdfColor value) {
            this.brush = value;
        }

        final double getScale() {
            return this.scale;
        }

        final void setScale(double value) {
            this.scale = value;
        }

        StrokeOptions() {
            setScale(1);
            this.setThickness(9.0D);
            this.setSpacing(0.8D);
            this.setSmoothness(0.4D);
        }
    }

    /**
     * One arc centre. angle is where its arc starts, at the intersection with the previous
     * centre's circle, and offset is where it ends, at the next one; both are in radians around
     * position.
     */
    private static class PathPoint {
        private Point2 position;
        private double angle;
        private double offset;

        final Point2 getPosition() {
            return position;
        }

        final void setPosition(Point2 value) {
            position = value;
        }

        final double getAngle() {
            return angle;
        }

        final void setAngle(double value) {
            angle = value;
        }

        final double getOffset() {
            return offset;
        }

        final void setOffset(double value) {
            offset = value;
        }
    }
}
