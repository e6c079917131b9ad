/*
 * Paints line and spline series and their legend entries. paintShape walks each plotted series:
 * with depth it builds a ribbon of shaded faces inside a group of its own, otherwise it splits the
 * points at gaps and draws each run as a curve, with optional markers; annotations, series lines,
 * joining lines and decorations follow. drawCurve thins the points with selectKnots, and
 * bezierPoints turns knots into a smooth cubic Bezier by solving a tridiagonal system for the
 * control points. Each point is a packed long whose low 32 bits hold x as float bits, with y read
 * by LongUtil.unpackY.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.graphics.GeometryBuilder;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.graphics.PathShape;
import com.belvovio.comparison.internal.graphics.PointList;
import com.belvovio.comparison.internal.graphics.ShapeGroup;
import com.belvovio.comparison.internal.graphics.SortedPointMap;

import java.util.ArrayList;
import java.util.Iterator;

final class SplinePainter extends SeriesPainter {
    /**
     * The same object as the constructor's chart shape, cast so spline options can be read; a
     * chart shape that is not a SplineShape fails the cast.
     */
    private SplineShape shape;

    public SplinePainter(ChartContext2 chartShape) {
        super(chartShape);
        this.shape = (SplineShape)chartShape;
    }

    @Override
    protected final void paintShape(SeriesMapper mapper, ChartContext context) throws Exception {
        getBasePainter().paint(mapper, context);
        Iterator seriesIterator = this.shape.getSeries().iterator();
        while(seriesIterator.hasNext()) {
            NodeImpl series = (NodeImpl)seriesIterator.next();
            // Unplotted series get neither shapes nor a hit region.
            if (!series.isPlotted()) {
                continue;
            }

            long[] points = mapper.getPoints(series);
            if (this.shape.hasDepth()) {
                SeriesPlotMapper plotMapper = (SeriesPlotMapper)mapper;
                RibbonBuilder ribbon = new RibbonBuilder(plotMapper, series, context, series.getIndex(), (Integer)this.shape.getOptions().get(10));
                // Paired with popGroup at the end of this branch, so the group stack is back at
                // its old depth for the next series.
                context.insertGroup(0, new ShapeGroup());
                long[] frontPoints = ribbon.toFrontPoints(points);
                long[] backPoints = ribbon.toBackPoints(frontPoints);
                float[] shades = RibbonBuilder.getShades(points);

                // One four-cornered face per pair of neighbouring points, from back i to front i
                // to front i+1 to back i+1; n points give n-1 faces, and a single point gives
                // none.
                for(int i = 0; i < points.length - 1; ++i) {
                    ribbon.drawFace(new long[]{backPoints[i], frontPoints[i], frontPoints[i + 1], backPoints[i + 1]}, false, i, shades[i]);
                }

                if (this.shape.isAnnotated()) {
                    long origin = ribbon.projectPoint(plotMapper.getOrigin());
                    this.drawPointAnnotations(ribbon.toFrontPoints(points), origin, context, context.peekGroup());
                }

                context.popGroup();
                this.addRegion(SeriesRegion.create(this.getRegionOwner(), series, ribbon.toFrontPoints(points)));
            } else {
                // Gap flags split the points into runs, so each run is drawn as its own curve and
                // the line breaks at missing values; the shape's option 25 or the series' own flag
                // makes it smooth.
                boolean[] gaps = mapper.getGapFlags(series);
                boolean smooth = (Boolean)this.shape.getOptions().get(25) || series.getSmooth();
                ArrayList segments = ContentStream2.splitSegments(points, gaps);
                Iterator segmentIterator = segments.iterator();

                while(segmentIterator.hasNext()) {
                    long[] segment = (long[])segmentIterator.next();
                    drawCurve(segment, false, context, series, false, smooth);
                    if (this.shape.isLabelled()) {
                        drawMarkers(segment, context, series);
                    }
                }

                // One region covers all points of the series, not each run separately.
                this.addRegion(SeriesRegion.create(this.getRegionOwner(), series, points));
            }
        }

        // Both branches require the mapper to be a PlotMapper from here on.
        PlotMapper plotMapper = (PlotMapper)mapper;
        if (this.shape.isAnnotated()) {
            drawAnnotations(plotMapper, context);
        }

        if ((Boolean)this.shape.getOptions().get(7)) {
            drawSeriesLines(plotMapper, context);
        }

        // Lines joining the first and the last series at each point.
        if (this.shape.getBorderStyle() != null && this.shape.getBorderStyle().isVisible() && !this.shape.hasDepth() && this.shape.getSeries().size() > 1) {
            NodeImpl firstSeries = (NodeImpl)this.shape.getSeries().get(0);
            NodeImpl lastSeries = (NodeImpl)this.shape.getSeries().get(this.shape.getSeries().size() - 1);
            float lineWidth = plotMapper.scaleLength(1, this.shape.getBorderStyle().getWidth(), 0);

            // Pairs are matched by point index over the first series' count, and a pair is skipped
            // when any of its four values is null.
            for(int i = 0; i < firstSeries.getPointCount(); ++i) {
                TextItem firstX = firstSeries.getXValues().get(i);
                TextItem firstY = firstSeries.getYValues().get(i);
                TextItem lastX = lastSeries.getXValues().get(i);
                TextItem lastY = lastSeries.getYValues().get(i);
                if (firstX != null && firstY != null && lastX != null && lastY != null) {
                    long start = plotMapper.toPoint(firstX.getWidth(), firstY.getWidth(), true);
                    long end = plotMapper.toPoint(lastX.getWidth(), lastY.getWidth(), true);
                    LineDrawer.drawLine(start, end, lineWidth, this.shape.getBorderStyle(), context);
                }
            }
        }

        // Decorations come after every series and line has been drawn.
        SeriesDecorator.decorate(this.shape, mapper, context);
    }

    @Override
    protected final void drawLabels(Legend legend, ChartContext context) throws Exception {
        addLegendEntries(this.shape, this.shape.isLabelled(), legend, context);
    }

    @Override
    protected final void drawText(Legend legend, ChartContext context) throws Exception {
        addSeriesLegendEntries(this.shape, this.shape.isLabelled(), legend, context);
    }

    /**
     * Only the first series is checked: when it varies colors by point, the legend gets one entry
     * per point name with that point's format, otherwise one entry per plotted series. getSeries()
     * must not be empty.
     */
    static void addLegendEntries(ChartContext2 chartShape, boolean labelled, Legend legend, ChartContext context) throws Exception {
        NodeImpl series;
        if ((series = (NodeImpl)chartShape.getSeries().get(0)).getPoints().isVaryColors()) {
            String[] names = getPointNames(series);

            for(int i = 0; i < names.length; ++i) {
                legend.addEntry(BorderWriter.createLegendSymbol(true, labelled, series.getIndex(), series.getPoints().get(i), legend.getEntryStyle().getSymbolWidth(), legend.getEntryStyle().getSymbolHeight(), legend.getEntryStyle().getSymbolPadding(), context), names[i]);
            }

        } else {
            addSeriesLegendEntries(chartShape, labelled, legend, context);
        }
    }

    /**
     * Each plotted series adds its format as the symbol and its name as the text, in series order.
     */
    static void addSeriesLegendEntries(ChartContext2 chartShape, boolean labelled, Legend legend, ChartContext context) throws Exception {
        Iterator seriesIterator = chartShape.getSeries().iterator();

        while(seriesIterator.hasNext()) {
            NodeImpl series;
            if ((series = (NodeImpl)seriesIterator.next()).isPlotted()) {
                legend.addEntry(BorderWriter.createLegendSymbol(true, labelled, series.getIndex(), series.getFormat(), legend.getEntryStyle().getSymbolWidth(), legend.getEntryStyle().getSymbolHeight(), legend.getEntryStyle().getSymbolPadding(), context), series.getName());
            }
        }

    }

    /**
     * Nothing is drawn for an empty point array. With asSingleShape the thinned knots form one
     * path in the series format; otherwise the curve is cut into pieces that take each data
     * point's format. Either way the paths go into a new group added to the context's current
     * group.
     */
    static void drawCurve(long[] points, boolean closed, ChartContext context, NodeImpl series, boolean asSingleShape, boolean smooth) throws Exception {
        if (points.length != 0) {
            ShapeGroup group = new ShapeGroup();
            if (asSingleShape) {
                long[] knots = toLongArray(selectKnots(points, series, 12700.0F));
                PathShape path = new PathShape();
                // A polyline is used only when neither the caller nor the series asks for
                // smoothing.
                path.setGeometry(!smooth && !series.getSmooth() ? GeometryBuilder.polyline(knots, closed, false) : GeometryBuilder.bezier(bezierPoints(knots)));
                ContentStream2.appendPath(path, group, series.getFormat(), context.getDrawingSettings().getSeriesLineFlags(), series.getIndex());
            } else {
                SortedPointMap knots = selectKnots(points, series, 12700.0F);
                PathShape path;
                if (smooth || series.getSmooth()) {
                    long[] curvePoints = bezierPoints(toLongArray(knots));
                    // curvePoints lists knot, control, control, knot..., so piece k spans indices
                    // 3k to 3k+3, and knotIndex is raised first so piece k takes knot k+1's key.
                    // Three knots give seven points, two pieces, styled by knots 1 and 2.
                    int knotIndex = 0;

                    // Each cubic piece is drawn with the style of the data point it ends at.
                    for(int i = 0; i < curvePoints.length - 3; i += 3) {
                        path = new PathShape();
                        ++knotIndex;
                        path.setGeometry(GeometryBuilder.bezier(new long[]{curvePoints[i], curvePoints[i + 1], curvePoints[i + 2], curvePoints[i + 3]}));
                        // getKeyAt maps the knot back to its data point index.
                        ContentStream2.appendPath(path, group, series.getPoints().get(knots.getKeyAt(knotIndex)), context.getDrawingSettings().getPointLineFlags(), series.getIndex());
                    }
                } else {
                    ChartDataPoint currentPoint = series.getPoints().get(0);
                    long previous = (Long)knots.getValueAt(0);
                    PointList segmentPoints;
                    (segmentPoints = new PointList()).add(previous);

                    // A new polyline starts whenever the data point style changes.
                    for(int i = 0; i < knots.getCount(); ++i) {
                        int pointIndex = knots.getKeyAt(i);
                        long knot = (Long)knots.getValueAt(i);
                        // On a style change the finished run is drawn and a new one starts from
                        // the previous knot, so neighbouring runs share an end point and leave no
                        // gap.
                        if (currentPoint.getIndex() != series.getPoints().get(pointIndex).getIndex() && segmentPoints.getCount() > 0) {
                            drawSegment(group, series, currentPoint, context, segmentPoints);
                            segmentPoints.clear();
                            segmentPoints.add(previous);
                            currentPoint = series.getPoints().get(pointIndex);
                        }

                        segmentPoints.add(knot);
                        previous = knot;
                    }

                    // The last run is drawn here, since the loop flushes only on a style change.
                    if (segmentPoints.getCount() > 0) {
                        drawSegment(group, series, currentPoint, context, segmentPoints);
                    }
                }
            }

            context.peekGroup().add(group);
        }
    }

    // Keeps the end points and every point that changes the data point or lies farther than the threshold from the last kept one.
    private static SortedPointMap selectKnots(long[] points, NodeImpl series, float threshold) {
        // points must not be empty, which drawCurve ensures. Distance is measured from the last
        // kept knot, not the previous point: with the 12700 threshold and x steps of 5000 in one
        // style, the points at 5000 and 10000 are dropped and the one at 15000 is kept. The first
        // and last points are set up front, so they stay in either way.
        SortedPointMap knots = new SortedPointMap();
        ChartDataPoint lastPoint = series.getPoints().get(0);
        long lastKnot = points[0];
        knots.set(0, points[0]);
        knots.set(points.length - 1, points[points.length - 1]);

        for(int i = 0; i < points.length; ++i) {
            float distance = CharUtil.distance(lastKnot, points[i]);
            ChartDataPoint point;
            if ((point = series.getPoints().get(i)).getIndex() != lastPoint.getIndex() || distance > threshold) {
                knots.set(i, points[i]);
                lastKnot = points[i];
                lastPoint = point;
            }
        }

        return knots;
    }

    private static long[] toLongArray(SortedPointMap knots) {
        long[] result = new long[knots.getCount()];

        for(int i = 0; i < knots.getCount(); ++i) {
            result[i] = (Long)knots.getValueAt(i);
        }

        return result;
    }

    /**
     * The run is drawn with its data point's format and the point line flags; join style 1 is
     * applied only when the path has a stroke.
     */
    private static void drawSegment(ShapeGroup group, NodeImpl series, ChartDataPoint point, ChartContext context, PointList segmentPoints) throws Exception {
        PathShape path;
        ContentStream2.appendPath(path = PathShape.fromPoints(segmentPoints, true, false), group, point, context.getDrawingSettings().getPointLineFlags(), series.getIndex());
        if (path.getStroke() != null) {
            path.getStroke().setJoinStyle(1);
        }

    }

    /**
     * Point i of the array takes the marker of series point i.
     */
    static void drawMarkers(long[] points, ChartContext context, NodeImpl series) throws Exception {
        for(int i = 0; i < points.length; ++i) {
            ChartDataPoint point = series.getPoints().get(i);
            BorderWriter.drawMarker(points[i], point.getMarker(), series.getIndex(), context);
        }

    }

    // Returns the knots interleaved with the control points of a smooth cubic Bezier curve through them.
    static long[] bezierPoints(long[] knots) {
        // Fewer than two knots need no control points and come back unchanged; otherwise n knots
        // give 3n-2 points.
        if (knots == null) {
            throw new NullPointerException("knots");
        } else if (knots.length < 2) {
            return knots;
        } else {
            long[] firstControls = firstControlPoints(knots);
            return interleave(knots, firstControls, secondControlPoints(knots, firstControls));
        }
    }

    /**
     * Returns one first control point per segment, n-1 for n knots. With one segment it lies a
     * third of the way from knot 0 to knot 1, e.g. (1,1) for knots (0,0) and (3,3). Otherwise each
     * axis is solved with a first row of knot 0 plus twice knot 1, middle rows of four times knot
     * i plus twice knot i+1, and a last row of half of eight times knot n-2 plus knot n-1.
     */
    private static long[] firstControlPoints(long[] knots) {
        int count;
        long[] controls = new long[count = knots.length - 1];
        if (count == 1) {
            controls[0] = LongUtil.pack((2.0F * Float.intBitsToFloat((int)knots[0]) + Float.intBitsToFloat((int)knots[1])) / 3.0F, (2.0F * LongUtil.unpackY(knots[0]) + LongUtil.unpackY(knots[1])) / 3.0F);
        } else {
            long[] rightHandSide = new long[count];

            for(int i = 1; i < count - 1; ++i) {
                rightHandSide[i] = LongUtil.pack(4.0F * Float.intBitsToFloat((int)knots[i]) + 2.0F * Float.intBitsToFloat((int)knots[i + 1]), 4.0F * LongUtil.unpackY(knots[i]) + 2.0F * LongUtil.unpackY(knots[i + 1]));
            }

            rightHandSide[0] = LongUtil.pack(Float.intBitsToFloat((int)knots[0]) + 2.0F * Float.intBitsToFloat((int)knots[1]), LongUtil.unpackY(knots[0]) + 2.0F * LongUtil.unpackY(knots[1]));
            rightHandSide[count - 1] = LongUtil.pack((8.0F * Float.intBitsToFloat((int)knots[count - 1]) + Float.intBitsToFloat((int)knots[count])) / 2.0F, (8.0F * LongUtil.unpackY(knots[count - 1]) + LongUtil.unpackY(knots[count])) / 2.0F);
            // The solver handles one axis at a time, so the packed right-hand sides are split into
            // x and y.
            float[] rightX = new float[rightHandSide.length];
            float[] rightY = new float[rightHandSide.length];

            for(int i = 0; i < rightHandSide.length; ++i) {
                rightX[i] = Float.intBitsToFloat((int)rightHandSide[i]);
                rightY[i] = LongUtil.unpackY(rightHandSide[i]);
            }

            float[] xs = solveTridiagonal(rightX);
            float[] ys = solveTridiagonal(rightY);

            for(int i = 0; i < count; ++i) {
                controls[i] = LongUtil.pack(xs[i], ys[i]);
            }
        }

        return controls;
    }

    /**
     * Inside the curve the second control point mirrors the next segment's first control point
     * about the shared knot, keeping the tangent continuous; the last one lies midway between the
     * end knot and the last first control point. With one segment it is twice the first control
     * minus knot 0, e.g. (2,2) in the example above.
     */
    private static long[] secondControlPoints(long[] knots, long[] firstControls) {
        long[] controls = new long[firstControls.length];
        int last = controls.length - 1;
        if (controls.length == 1) {
            controls[0] = LongUtil.pack(2.0F * Float.intBitsToFloat((int)firstControls[0]) - Float.intBitsToFloat((int)knots[0]), 2.0F * LongUtil.unpackY(firstControls[0]) - LongUtil.unpackY(knots[0]));
        } else {
            for(int i = 0; i < controls.length; ++i) {
                controls[i] = i < last ? LongUtil.pack(2.0F * Float.intBitsToFloat((int)knots[i + 1]) - Float.intBitsToFloat((int)firstControls[i + 1]), 2.0F * LongUtil.unpackY(knots[i + 1]) - LongUtil.unpackY(firstControls[i + 1])) : LongUtil.pack((Float.intBitsToFloat((int)knots[last + 1]) + Float.intBitsToFloat((int)firstControls[last])) / 2.0F, (LongUtil.unpackY(knots[last + 1]) + LongUtil.unpackY(firstControls[last])) / 2.0F);
            }
        }

        return controls;
    }

    /**
     * Knot i goes to slot 3i, followed by its segment's two controls; the last knot has no
     * segment, so three knots give K0 A0 B0 K1 A1 B1 K2.
     */
    private static long[] interleave(long[] knots, long[] firstControls, long[] secondControls) {
        long[] result = new long[knots.length * 3 - 2];

        for(int i = 0; i < knots.length; ++i) {
            result[i * 3] = knots[i];
            if (i * 3 + 1 < result.length) {
                result[i * 3 + 1] = firstControls[i];
                result[i * 3 + 2] = secondControls[i];
            }
        }

        return result;
    }

    // Solves the tridiagonal system of the first control points by forward elimination and back substitution.
    private static float[] solveTridiagonal(float[] rightHandSide) {
        // The matrix has 1 off the diagonal and 2, 4 ... 4, 3.5 on it; factors keeps the
        // reciprocal pivots for the back pass. For two rows: x1 = (r1 - r0/2)/3, then x0 = r0/2 -
        // x1/2.
        int length;
        float[] solution = new float[length = rightHandSide.length];
        float[] factors = new float[length];
        float divisor = 2.0F;
        solution[0] = rightHandSide[0] / 2.0F;

        for(int i = 1; i < length; ++i) {
            factors[i] = 1.0F / divisor;
            divisor = (i < length - 1 ? 4.0F : 3.5F) - factors[i];
            solution[i] = (rightHandSide[i] - solution[i - 1]) / divisor;
        }

        for(int i = 1; i < length; ++i) {
            solution[length - i - 1] -= factors[length - i] * solution[length - i];
        }

        return solution;
    }

}
