/*
 * Renders a contour chart from the chart's series. buildGrid turns every series into a row of
 * projected points carrying values, and renderContent splits each cell between two neighbouring
 * series and two neighbouring points into two triangles. Each triangle is clipped to every band
 * between consecutive calculator levels, giving filled or outline polygons. The polygons are
 * collected in per-band buckets and then added to shape layer 7. renderRows writes one legend
 * entry per band, labelled "from-to", and uses band indexes that match the polygons' tick
 * formatting. Edge shading depends on the overall value range, which is computed lazily and cached
 * in minValue and maxValue.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.BucketList;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.crypto.internal.IndexList;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.PointList;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class ContourRenderer extends BorderedBlockRenderer {
    /**
     * Same object as the series group given to the constructor, cast so that series, ticks,
     * options and the chart element can be read from it.
     */
    private ChartRenderContext chart;
    /**
     * NaN means the value range has not been computed yet; getMaxValue and getMinValue fill both
     * fields on first use through computeRange.
     */
    private float maxValue = Float.NaN;
    private float minValue = Float.NaN;
    /**
     * One bucket per band index, created on demand by getBucket and filled by addBandShapes while
     * renderContent runs.
     */
    private BucketList<LayerBucket> buckets = new BucketList<LayerBucket>();

    public ContourRenderer(ChartSeriesGroup seriesGroup) {
        super(seriesGroup);

        this.chart = (ChartRenderContext) seriesGroup;
    }

    @Override
    protected final void renderRows(ChartWriter writer, AxisContext axisContext) throws Exception {
        ChartElement item;
        // When the element's calculator has not been calculated yet, the levels come from a copy
        // that is given a new plot area, this axis context and the values of every series.
        if (!chart.getChartElement().getCalculator().isCalculated()) {
            item = chart.getChartElement().copyElement();

            item.setPlotArea(chart.getChartContext().createPlotArea(chart, new ByteSource(0, axisContext.getSize()), axisContext, true));
            item.setContext(axisContext);

            item.setFlagD(true);
            item.setFlagE(chart.isSurface());
            for (ChartSeries chartSeries : chart.getSeriesCollection()) {
                item.getCalculator().addSeries(chartSeries.getValues(), chartSeries.getCategoryValues(), chartSeries.getValueCount());
            }
        } else {
            item = chart.getChartElement();
        }

        // Because == binds tighter than ^, this is ascending XOR (direction == 0). It picks
        // whether the bands are listed from the lowest level pair upward or from the highest
        // downward.
        boolean ascending = writer.getLegendPosition() == 1 || writer.getLegendPosition() == 4;
        if (ascending ^ item.getStyle3().getDirection() == 0) {
            for (int i = 0; i < item.getCalculator().getLevels().length - 1; i++) {
                ContentItem fromContentItem = item.getCalculator().getLevels()[i];
                ContentItem toContentItem = item.getCalculator().getLevels()[i + 1];
                float from = (float) fromContentItem.getValue();
                float to = (float) toContentItem.getValue();
                // Band b (levels b and b+1) maps to tick b, or to n-2-b when the style direction
                // is 0. With 4 levels, the lowest band goes to tick 0 or tick 2. The loop below
                // uses the same mapping, so only the listing order changes.
                addLabel(writer, axisContext, ascending ? i : item.getCalculator().getLevels().length - (i + 2), StringFormatter.format("{0}-{1}", from, to));
            }
        } else {
            // Walks the level pairs from the top down, with band b = i-1, so the highest band's
            // entry is added first.
            for (int i = item.getCalculator().getLevels().length - 1; i > 0; i--) {
                ContentItem fromContentItem = item.getCalculator().getLevels()[i - 1];
                ContentItem toContentItem = item.getCalculator().getLevels()[i];
                float from = (float) fromContentItem.getValue();
                float to = (float) toContentItem.getValue();
                addLabel(writer, axisContext, ascending ? item.getCalculator().getLevels().length - (i + 1) : i - 1, StringFormatter.format("{0}-{1}", from, to));
            }
        }
    }

    private void addLabel(ChartWriter writer, AxisContext axisContext, int labelPosition, String label) throws Exception {
        // The tick at the band's position formats the legend key; createPolygonShape formats that
        // band's polygons with the tick at the same index.
        AxisTick tick = chart.getTicks().getTick(labelPosition);
        writer.addLegendEntry(NodeComparerHelper.createLegendKey(tick, labelPosition, writer.getLegendFormat(), chart.isWireframe(), axisContext), label);
    }

    @Override
    protected final void renderFirstRow(ChartWriter writer, AxisContext context) throws Exception {
        // Emits the complete band legend, the same as renderRows.
        renderRows(writer, context);
    }

    @Override
    protected final void renderContent(ChartCalculator calc, AxisContext context) throws Exception {
        ContourPoint[][] grid = buildGrid(calc);

        // Corners p0 to p3 go around the cell, so edges 0-1, 1-2, 2-3 and 3-0 form its outline.
        // With fewer than two series or two points, no cell is rendered.
        for (int tIdx = 0; tIdx < chart.getSeriesCollection().count() - 1; tIdx++) {
            for (int pIdx = 0; pIdx < chart.getMaxPointCount() - 1; pIdx++) {
                ContourPoint p0 = grid[tIdx][pIdx];
                ContourPoint p1 = grid[tIdx + 1][pIdx];
                ContourPoint p2 = grid[tIdx + 1][pIdx + 1];
                ContourPoint p3 = grid[tIdx][pIdx + 1];
                renderCell(tIdx, calc, new ContourPoint[]{p0, p1, p2, p3}, context);
            }
        }

        // Buckets are indexed by band; when the calculator direction is 0 they are added from the
        // last index to the first. Empty buckets are skipped.
        ShapeCollection2 shapes = context.getShapeLayer(7);
        for (int i = 0; i < buckets.getCount(); i++) {
            int bucketIndex = calc.getDirection() == 0 ? buckets.getCount() - (i + 1) : i;
            LayerBucket bucket = buckets.valueAt(bucketIndex);
            if (bucket.getShapes().getCount() > 0) {
                shapes.add((Shape2) bucket.getShapes());
            }
        }
    }

    private ContourPoint[][] buildGrid(ChartCalculator calc) throws Exception {
        Matrix3 transform = new Matrix3();
        // When the options are reversed, the first series starts offset by count-1 depth steps and
        // each later series moves one step back; otherwise the offset grows by one step per
        // series. With 3 series and depthX 10, this gives x offsets 20, 10, 0 versus 0, 10, 20.
        boolean surface = chart.getOptions().isReversed();
        if (surface) {
            int seriesTransform = chart.getSeriesCollection().count() - 1;
            transform.translate(calc.getDepthX() * seriesTransform, -calc.getDepthY() * seriesTransform, 0);
        }

        ContourPoint[][] grid = new ContourPoint[chart.getSeriesCollection().count()][chart.getMaxPointCount()];
        for (int seriesIndex = 0; seriesIndex < chart.getSeriesCollection().count(); seriesIndex++) {
            ChartSeries series = chart.getSeriesCollection().get(seriesIndex);
            long[] points = calc.getPoints(series);
            // The points arrive packed as longs holding x and y floats. The current depth offset
            // is applied to them before they become grid corners.
            transform.transformPoints(points);
            for (int pIdx = 0; pIdx < points.length; pIdx++) {
                ContentItem contentItem = series.getValues().get(pIdx);
                // Missing or out-of-range values fall back to the calculator's default value
                float value = ContentItem.isMissing(contentItem) || TextLayoutHelper.isOutOfRange(chart.getChartElement(), contentItem.getValue())
                        ? (float) chart.getChartElement().getCalculator().getDefaultValue() : (float) contentItem.getValue();
                grid[seriesIndex][pIdx] = new ContourPoint(points[pIdx], value);
            }

            int k = surface ? -1 : 1;
            transform.translate(k * calc.getDepthX(), -k * calc.getDepthY(), 0);
        }
        return grid;
    }

    private void renderCell(int thicknessIndex, ChartCalculator calc, ContourPoint[] rect, AxisContext context) throws Exception {
        // flipped splits the cell along the 0-2 diagonal and otherwise along the 1-3 diagonal.
        // isFlipped decides this from the corner values.
        boolean flipped = isFlipped(rect, calc);
        boolean inverted = calc.getDirection() == 0;

        // Split the cell into two triangles along one of its diagonals
        ContourPoint[] t1;
        ContourPoint[] t2;
        if (flipped) {
            // Here both triangles share corners 0 and 2, and in the other branch corners 1 and 3,
            // so their clipped polygons can meet along the diagonal.
            t1 = new ContourPoint[]{rect[0], rect[1], rect[2]};
            t2 = new ContourPoint[]{rect[0], rect[3], rect[2]};
        } else {
            t1 = new ContourPoint[]{rect[1], rect[2], rect[3]};
            t2 = new ContourPoint[]{rect[1], rect[0], rect[3]};
        }

        // Filled shapes use shades[0] for t1 and shades[1] for t2; outlines use shades[0] for
        // both.
        float[] shades = computeShading(rect, flipped);

        for (int i = 0; i < calc.getLevels().length - 1; i++) {
            ContentItem ci0 = calc.getLevels()[i];
            ContentItem ci1 = calc.getLevels()[i + 1];
            float from = (float) ci0.getValue();
            float to = (float) ci1.getValue();

            // Band index for tick formatting and colour, reversed when the direction is 0 in the
            // same way as the legend positions in renderRows.
            int idx = inverted ? calc.getLevels().length - (i + 2) : i;

            // In wireframe mode the two clipped triangles are merged where they share an edge.
            // That leaves worldPoly2 empty, so only one outline is created for the band in this
            // cell.
            if (chart.isWireframe()) {
                PointList worldPoly1 = clipCell(t1, from, to);
                PointList worldPoly2 = clipCell(t2, from, to);
                joinPolylines(worldPoly1, worldPoly2);
                ChartShape[] result = new ChartShape[2];
                if (worldPoly1.getCount() > 0) {
                    result[0] = createPolygonShape(worldPoly1, idx, shades[0], chart.getTicks().getTick(idx), context);
                }
                if (worldPoly2.getCount() > 0) {
                    result[1] = createPolygonShape(worldPoly2, idx, shades[0], chart.getTicks().getTick(idx), context);
                }

                // Wireframe shapes are filed under bucket levels.length - i, while filled shapes
                // go under band i.
                addBandShapes(flipped, calc.getLevels().length - i, thicknessIndex, result);
            } else {
                ChartShape[] shapes = new ChartShape[2];
                shapes[0] = buildShape(t1, from, to, idx, shades[0], context);
                shapes[1] = buildShape(t2, from, to, idx, shades[1], context);

                addBandShapes(flipped, i, thicknessIndex, shapes);
            }
        }
    }

    // Merges two polygons that share exactly two points into the first one
    private static void joinPolylines(PointList p1, PointList p2) {
        // An empty polygon leaves nothing to merge.
        if (p1.getCount() == 0 || p2.getCount() == 0) {
            return;
        }
        // Each match packs the p1 index into the low 32 bits and the p2 index into the high bits.
        // They are read back below by the int cast and by >> 32.
        IndexList intersections = new IndexList();
        for (int i = 0; i < p1.getCount(); i++) {
            for (int j = 0; j < p2.getCount(); j++) {
                if (TypeCast.pointsEqual(p1.get(i), p2.get(j))) {
                    intersections.add(TypeCast.pack(i, j));
                }
            }
        }

        // Only exactly two shared points, meaning one shared edge, are merged. A single touching
        // corner, or any other count, leaves both lists unchanged.
        if (intersections.getCount() != 2) {
            return;
        }

        PointList result = new PointList();
        // The result traces p1 from its first shared point round to its second, then traces p2
        // from that same point round to the first, giving one outline around both.
        rotatePolyline(p1, result, (int) intersections.get(0), (int) intersections.get(1));
        rotatePolyline(p2, result, (int) (intersections.get(1) >> 32), (int) (intersections.get(0) >> 32));
        p1.clear();
        p2.clear();
        // p1 now holds the merged outline and p2 is empty, so renderCell skips the second shape.
        p1.addAll(result);
    }

    private static void rotatePolyline(PointList p, PointList r, int from, int to) {
        // These two shortcuts cover shared points at both ends of the list: the list is kept as
        // is, or reversed so that the walk still starts at from.
        if (from == 0 && to == p.getCount() - 1) {
            r.addAll(p);
            return;
        }
        if (to == 0 && from == p.getCount() - 1) {
            for (int i = p.getCount() - 1; i >= 0; i--) {
                r.add(p.get(i));
            }
            return;
        }

        // With from and to as neighbours, walking away from to visits every point and ends on to.
        // Count 5, from 2, to 3 gives 2,1,0,4,3, and from 3, to 2 gives 3,4,0,1,2.
        if (from < to) {
            for (int i = 0, pos = from; i < p.getCount(); i++, pos--) {
                int index = wrapIndex(pos, p.getCount());
                r.add(p.get(index));
            }
        } else {
            for (int i = 0, pos = from; i < p.getCount(); i++, pos++) {
                int index = wrapIndex(pos, p.getCount());
                r.add(p.get(index));
            }
        }
    }

    private static int wrapIndex(int i, int length) {
        if (i < 0) {
            // Java's % keeps the sign of the dividend, so -1 with length 5 becomes -1 + 5 = 4. -5
            // gives 0 + 5 = 5, which the next check folds back to 0.
            i = i % length + length;
        }
        if (i >= length) {
            return i % length;
        }
        return i;
    }

    private static boolean isFlipped(ContourPoint[] rect, ChartCalculator calc) throws Exception {
        // Finds the corners holding the smallest and largest values. On ties the earlier corner is
        // kept, because the comparisons are strict.
        int min = 0;
        float minValue = rect[0].value;
        int max = 0;
        float maxValue = rect[0].value;

        for (int i = 0; i < rect.length; i++) {
            if (minValue > rect[i].value) {
                min = i;
                minValue = rect[i].value;
            }
            if (maxValue < rect[i].value) {
                max = i;
                maxValue = rect[i].value;
            }
        }

        if (calc.getDirection() != 0) {
            // For a non-zero direction, the split runs along 0-2 exactly when the largest value
            // sits on corner 0 or corner 2.
            return !(max != 0 && max != 2);
        }

        // For direction 0, the split runs along 0-2 if the minimum lies on that diagonal or both
        // of its ends fall in one band, unless corners 1 and 3 fall in one band. Example: values
        // 5, 1, 5, 9 with bands [0,4], [4,8], [8,12] give min at corner 1; 0-2 share [4,8] and 1-3
        // do not, so the result is flipped.
        boolean p2 = min == 0 || min == 2;
        boolean p3 = anyEdgeCrosses(rect[0].value, rect[2].value, calc);
        boolean p4 = anyEdgeCrosses(rect[1].value, rect[3].value, calc);
        return !(!p2 && !p3 || p4);
    }

    private float[] computeShading(ContourPoint[] rect, boolean diagonal) {
        // One point step as a fraction of the point count, for example 0.25 for 4 points.
        float width = 1f / chart.getMaxPointCount();
        // ma1 and ma2 are the value changes along edges 0-3 and 1-2, which run between
        // neighbouring points, divided by the overall value range.
        float ma1 = (float) ((rect[0].value - rect[3].value) / (getMaxValue() - getMinValue()));
        float ma2 = (float) ((rect[1].value - rect[2].value) / (getMaxValue() - getMinValue()));
        float ma3;
        float offset1;
        float offset2;
        // Each slope's sign comes from whether the corner off the split diagonal lies above or
        // below the average value of the diagonal.
        if (diagonal) {
            ma3 = (rect[0].value + rect[2].value) / 2;
            offset1 = rect[1].value - ma3;
            offset2 = ma3 - rect[3].value;
        } else {
            ma3 = (rect[1].value + rect[3].value) / 2;
            offset1 = rect[0].value - ma3;
            offset2 = ma3 - rect[2].value;
        }
        int m = offset1 > 0 ? 1 : -1;
        int m2 = offset2 > 0 ? 1 : -1;
        // sin(atan2(width, slope)) equals width / sqrt(width² + slope²). It is 1 for a flat edge
        // and shrinks as the edge steepens: width 0.25 with slope 0.25 gives about 0.707, so the
        // shade is about 88.3 or 31.7.
        ma1 = (float) Math.sin(Math.atan2(width, ma1)) * m;
        ma2 = (float) Math.sin(Math.atan2(width, ma2)) * m2;
        // Shades lie between 20 and 100. The first entry, used for t1, comes from the 1-2 edge and
        // the second from the 0-3 edge.
        return new float[]{60 + 40 * ma2, 60 + 40 * ma1};
    }

    private ChartShape buildShape(ContourPoint[] rect, float from, float to, int idx, float shade, AxisContext context) throws Exception {

        // A null result is dropped later by LayerBucket.addShape.
        PointList worldPoints = clipCell(rect, from, to);
        if (worldPoints.getCount() == 0) {
            return null;
        }
        return createPolygonShape(worldPoints, idx, shade, chart.getTicks().getTick(idx), context);
    }

    // Returns the part of the polygon whose interpolated values lie between min and max
    private static PointList clipCell(ContourPoint[] rect, float min, float max) {
        PointList pointList = new PointList();

        float localMin = rect[0].value;
        float localMax = rect[0].value;
        for (ContourPoint point : rect) {
            localMin = Math.min(localMin, point.value);
            localMax = Math.max(localMax, point.value);
        }

        // A cell lying entirely at or above max, or entirely at or below min, has no part in the
        // band.
        if (DoubleUtils.isGreaterOrEqual(localMin, max) || DoubleUtils.isLessOrEqual(localMax, min)) {
            return pointList;
        }

        // Each edge, including the closing edge from the last corner to the first, adds its inside
        // endpoints and its crossings of min and max. With values 2 to 8 and band [4,6], neither
        // end is inside, so the points at fractions 1/3 (value 4) and 2/3 (value 6) are added.
        for (int i = 0; i < rect.length; i++) {
            ContourPoint p0 = rect[i];
            ContourPoint p1 = i + 1 < rect.length ? rect[i + 1] : rect[0];
            if (crossesRange(p0.value, p1.value, min, max)) {
                addPoint(pointList, FloatBits.pack(p0.x, p0.y));
                addPoint(pointList, FloatBits.pack(p1.x, p1.y));
            } else {
                if (isBetween(p0.value, min, max)) {
                    addPoint(pointList, FloatBits.pack(p0.x, p0.y));
                }
                // A rising edge meets min before max and a falling edge meets max first, which
                // keeps the points in order along the edge.
                if (p0.value < p1.value) {
                    addCrossing(min, p0, p1, pointList);
                    addCrossing(max, p0, p1, pointList);
                } else {
                    addCrossing(max, p0, p1, pointList);
                    addCrossing(min, p0, p1, pointList);
                }
                if (isBetween(p1.value, min, max)) {
                    addPoint(pointList, FloatBits.pack(p1.x, p1.y));
                }
            }
        }

        // The last edge ends on the first corner, so a closing point equal to the first point is
        // dropped.
        if (pointList.getCount() > 1 && TypeCast.pointsEqual(pointList.get(0), pointList.get(pointList.getCount() - 1))) {
            pointList.removeAt(pointList.getCount() - 1);
        }

        return pointList;
    }

    private static void addCrossing(float crossingValue, ContourPoint p0, ContourPoint p1, PointList pointList) {
        // The crossing value must lie between the edge's two end values, in either order.
        if (!isBetween(crossingValue, p0.value, p1.value)) {
            return;
        }

        // v is the fraction along the edge where the value reaches crossingValue; x and y are
        // interpolated with it.
        float v = lerpFraction(p0.value, p1.value, crossingValue);
        addPoint(pointList, FloatBits.pack(
                p0.x + (p1.x - p0.x) * v,
                p0.y + (p1.y - p0.y) * v));

    }

    private static void addPoint(PointList list, long point) {
        // Only consecutive duplicates are suppressed, so two edges that share a corner add it
        // once.
        if (list.getCount() == 0 || !TypeCast.pointsEqual(point, list.get(list.getCount() - 1))) {
            list.add(point);
        }
    }

    private ChartShape createPolygonShape(PointList worldPoints, int idx, float shade, AxisTick tick, AxisContext context) throws Exception {

        ChartShape shape = ChartShape.createPolygon(worldPoints, false, true);
        // The tick with the band index supplies the formatting, and idx picks a colour from the
        // chart style.
        TextLayoutHelper.applyFormat(shape, tick, null, context.getChartStyle().getColors(), idx);

        // Wireframe shapes keep only their outline. Filled shapes have their fill shaded by the
        // cell's shade before the effects are applied.
        if (chart.isWireframe()) {
            TextLayoutHelper.applyEffects(shape);
            shape.setFill(null);
        } else {
            shape.setFill(ValueScaler.shade(shape.getFill(), shade));
            TextLayoutHelper.applyEffects(shape);
        }

        shape.getOutline().setLineJoin(1);
        return shape;
    }

    private void addBandShapes(boolean d, int idx, int thicknessIndex, ChartShape[] shape) {
        LayerBucket bucket = getBucket(idx);
        // Moving to a new series row resets the bucket's insert position to 0, so each row's
        // shapes go in front of earlier rows' shapes while keeping their own order. Row 0 adding
        // A,B gives [A,B]; row 1 then adding C,D gives [C,D,A,B].
        bucket.setSeriesIndex(thicknessIndex);
        for (int i = 0; i < 2; i++) {
            // The order is shape[0] then shape[1] when d is true, and the reverse otherwise.
            bucket.addShape(shape[d ? i : 2 - (i + 1)]);
        }
    }

    /**
     * Returns true when the two values both fall inside a single band between consecutive levels.
     */
    private static boolean anyEdgeCrosses(float value1, float value2, ChartCalculator calc) throws Exception {
        boolean result = false;
        for (int i = 0; i < calc.getLevels().length - 1; i++) {
            ContentItem ci0 = calc.getLevels()[i];
            ContentItem ci1 = calc.getLevels()[i + 1];
            float from = (float) ci0.getValue();
            float to = (float) ci1.getValue();
            result |= crossesRange(value1, value2, from, to);
        }
        return result;
    }

    private static boolean crossesRange(float value1, float value2, float min, float max) {
        if (isBetween(value1, min, max) && isBetween(value2, min, max)) {
            return true;
        }
        return false;
    }

    private static boolean isBetween(float value, float min, float max) {
        // Accepts min and max in either order, using the DoubleUtils comparisons at both bounds.
        if (DoubleUtils.isGreaterOrEqual(value, min) && DoubleUtils.isLessOrEqual(value, max) || DoubleUtils.isGreaterOrEqual(value, max) && DoubleUtils.isLessOrEqual(value, min)) {
            return true;
        }
        return false;
    }

    /**
     * Places value1 at x 0 and value2 at x 1, so the returned x is the fraction along the edge.
     * Values 2 and 8 with target 4 give (4-2)/6 = 1/3.
     */
    private static float lerpFraction(float value1, float value2, float targetValue) {
        return interpolateAt(FloatBits.pack(0f, value1), FloatBits.pack(1f, value2), targetValue);
    }

    // Returns the x coordinate at which the line through both points reaches the given y
    private static float interpolateAt(long point1, long point2, float x) {
        float relPoint2X = Float.intBitsToFloat((int) point2);
        float relPoint1X = Float.intBitsToFloat((int) point1);
        float dx = relPoint2X - relPoint1X;
        float dy = FloatBits.getY(point2) - FloatBits.getY(point1);

        // A vertical line has one x for every y. A horizontal line never reaches any other y, so
        // NaN is returned.
        if (DoubleUtils.isZero(dx)) {
            return Float.intBitsToFloat((int) point1);
        }

        if (DoubleUtils.isZero(dy)) {
            return Float.NaN;
        }

        float m = dy / dx;
        return (x - FloatBits.getY(point1)) / m + Float.intBitsToFloat((int) point1);
    }

    private LayerBucket getBucket(int index) {
        // A bucket is created the first time its band index is used.
        if (buckets.get(index) == null) {
            buckets.set(index, new LayerBucket());
        }
        return buckets.get(index);
    }

    private void computeRange() {
        // Scans every non-missing value of every series, without the out-of-range check that
        // buildGrid applies. NaN stays as the unset marker until the first value is seen.
        for (ChartSeries chartSeries : chart.getSeriesCollection()) {
            for (int i = 0; i < chartSeries.getValueCount(); i++) {
                ContentItem contentItem = chartSeries.getValues().get(i);
                if (ContentItem.isMissing(contentItem)) {
                    continue;
                }
                maxValue = Float.isNaN(maxValue) ? (float) contentItem.getValue() : Math.max(maxValue, (float) contentItem.getValue());
                minValue = Float.isNaN(minValue) ? (float) contentItem.getValue() : Math.min(minValue, (float) contentItem.getValue());
            }
        }
    }

    private float getMaxValue() {
        // If no value is present, both fields stay NaN and the scan repeats on every call.
        if (Float.isNaN(maxValue)) {
            computeRange();
        }
        return maxValue;
    }

    private float getMinValue() {
        if (Float.isNaN(minValue)) {
            computeRange();
        }
        return minValue;
    }

    /**
     * A grid corner: x and y are unpacked from the packed point, whose low 32 bits hold x, plus
     * the value used for clipping and shading.
     */
    final class ContourPoint {
        public float x;
        public float y;
        public float value;

        public ContourPoint(long point, float value) {
            this.x = Float.intBitsToFloat((int) point);
            this.y = FloatBits.getY(point);
            this.value = value;
        }
    }

    /**
     * Collects the shapes of one band across all cells, ordered by series row as described in
     * addBandShapes.
     */
    static final class LayerBucket {
        private int seriesIndex;
        /**
         * Insert position within the current series row; it is reset when the row changes.
         */
        private int count;
        private ShapeCollection2 shapes = new ShapeCollection2();

        public final void setSeriesIndex(int value) {
            if (value == seriesIndex) {
                return;
            }
            seriesIndex = value;
            count = 0;
        }

        public final void addShape(Shape2 shape) {
            // Null shapes, from triangles with no part in the band, are ignored without moving the
            // insert position.
            if (shape == null) {
                return;
            }

            shapes.insert(count, shape);
            count++;
        }

        public final ShapeCollection2 getShapes() {
            return shapes;
        }
    }
}
