/*
 * Splits a chart group's points between a main pie and a secondary plot, then works out the angle
 * span that the secondary plot's aggregate slice takes on the main pie. The constructor picks one
 * split routine by the group's split mode, and each routine appends every point to either the
 * primary or the secondary list. After the split, a new point holding the secondary sum is added
 * to the group and placed first among the primary points. The total and both angles are then
 * derived from the primary list, and subclasses read them through the protected getters.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.render.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.render.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.render.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.render.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.core.render.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

import java.util.Iterator;

abstract class PieSeriesLayout extends LayoutNode3 {
    private final ChartGroup series;

    /**
     * Points drawn on the main pie; after construction, index 0 holds the aggregate point for the
     * secondary plot.
     */
    private final ItemList<SeriesPointFormat> primaryPoints;
    protected final SeriesPointFormat[] getPrimaryPoints(){
        return primaryPoints.toArray(new SeriesPointFormat[0]);
    }

    private final ItemList<SeriesPointFormat> secondaryPoints;
    protected final SeriesPointFormat[] getSecondaryPoints(){
        return secondaryPoints.toArray(new SeriesPointFormat[0]);
    }

    private double startAngle;
    /**
     * Returns the start angle in degrees, raised by 360 when it came out negative.
     */
    protected final double isEffectivelyVisible(){
        return startAngle;
    }

    private final double endAngle;
    /**
     * Returns the end angle in degrees.
     */
    protected final double maxLevel(){
        return endAngle;
    }

    private final double total;
    protected final double getTotal(){
        return total;
    }

    protected final ChartGroup getSeries(){
        return series;
    }

    /**
     * createPoint appends to the group's own point list, so building a second layout over the same
     * group splits that earlier aggregate point too and adds another.
     */
    protected PieSeriesLayout(ChartGroup series) {
        this.series = series;

        this.primaryPoints = new ItemList<SeriesPointFormat>();
        this.secondaryPoints = new ItemList<SeriesPointFormat>();

        // Distributes the points between the main pie and the secondary plot according to the split mode.
        switch (series.getGroupFormat().getPieSplitBy()) {
        case 1:
            splitByExclusion(series.getPoints(), series.getGroupFormat().getSplitSettings().getSecondPlotItems());
            break;
        case 2:
            splitByThreshold(series.getPoints(), series.getGroupFormat().getPieSplitPosition());
            break;
        case 3:
            // The split position is converted to an int through BitOps and used as the number of
            // trailing points sent to the secondary plot.
            splitByCount(series.getPoints(), BitOps.toInt32(Double.valueOf(series.getGroupFormat().getPieSplitPosition()), 14));
            break;
        case 4:
            splitBelowThreshold(series.getPoints(), series.getGroupFormat().getPieSplitPosition());
            break;
        default:
            // Any other mode falls back to the one-third split.
            collectDescendants(series.getPoints());
            break;
        }

        // The first primary point stands for the whole secondary plot.
        final SeriesPointFormat point = createPoint(series, SegmentGroup.sumValues(secondaryPoints));
        // Putting the aggregate at index 0 lets the angle math below read its share directly.
        primaryPoints.insertItem(0, point);
        // Because the aggregate equals the secondary sum, this total equals the sum of every split
        // point.
        this.total = SegmentGroup.sumValues(primaryPoints);

        // Sweep is half the aggregate's angle: its share of the total times 180 degrees. Example:
        // an aggregate of 25 in a total of 100 gives sweep 45, start 45 and end 135, a 90-degree
        // slice centred on 90. With no other primary points the sweep is forced to 0, so both
        // angles are 90.
        final double sweep = primaryPoints.size() == 1 ? 0.0 : (primaryPoints.get_Item(0).getYValue() / total * 180.0);
        startAngle = 90.0 - sweep;
        if (startAngle < 0.0) {
            startAngle += 360.0;
        }
        endAngle = (90.0 + sweep) % 360.0;
    }


    /**
     * Writes into minResult[0] and maxResult[0], so each array needs a non-null first element.
     * Both start as copies of EMPTY and stay that way if the polygon has no points.
     */
    protected final void findExtremeAngles(SectorBase sector, FloatPoint[] minResult, FloatPoint[] maxResult) {
        final FloatPoint center = FloatPoint.EMPTY.copy();
        center.copyTo(maxResult[0]);
        center.copyTo(minResult[0]);
        PolygonShape polygon = sector.toPolygon(1.0, 1.0, 5);
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        // Strict comparisons keep the first point found when several share the lowest or highest
        // Y.
        for (FloatPoint p : polygon.getPoints()) {
            if (p.getY() < minY) {
                minY = p.getY();
                p.copyTo(minResult[0]);
            }
            if (p.getY() > maxY) {
                maxY = p.getY();
                p.copyTo(maxResult[0]);
            }
        }
    }

    /**
     * The series format is looked up with the point count taken before the append, so the key
     * matches the new point's index in the group's list.
     */
    private static SeriesPointFormat createPoint(ChartGroup group, double value) {
        final int size = group.getPoints().size();
        final ChartSeries series = (ChartSeries)group.getGroupFormat().getSeriesFormats().getByKey(BitOps.box(size, 9));
        final SeriesPointFormat point = new SeriesPointFormat(series, group);
        group.getPoints().addItem(point);
        point.setCaseValue(value);
        return point;
    }

    /**
     * The threshold is a percentage of the sum. With threshold 10 and a total of 200, a point of
     * 15 has share 0.075 and goes to the secondary plot, while 20 (share 0.1) stays primary.
     */
    private void splitByThreshold(ItemList<SeriesPointFormat> points, double threshold) {
        final double total = SegmentGroup.sumValues(points);
        threshold /= 100.0;
        final Iterator<SeriesPointFormat> iterator = points.itemIterator();
        try {
            while (iterator.hasNext()) {
                final SeriesPointFormat point = iterator.next();
                if (point.getYValue() / total < threshold) {
                    this.secondaryPoints.addItem(point);
                }
                else {
                    this.primaryPoints.addItem(point);
                }
            }
        }
        finally {
            // The iterator is disposed only when it implements Disposable, and this runs even if
            // the loop throws.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) ((Disposable)iterator).dispose();
        }
    }

    /**
     * Compares raw values, not shares, against the threshold; a value equal to it stays primary.
     */
    private void splitBelowThreshold(ItemList<SeriesPointFormat> points, double threshold) {
        final Iterator<SeriesPointFormat> iterator = points.itemIterator();
        try {
            while (iterator.hasNext()) {
                final SeriesPointFormat point = iterator.next();
                if (point.getYValue() < threshold) {
                    this.secondaryPoints.addItem(point);
                }
                else {
                    this.primaryPoints.addItem(point);
                }
            }
        }
        finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) ((Disposable)iterator).dispose();
        }
    }

    // The secondary plot gets the last third of the points, rounded up.
    private void collectDescendants(ItemList<SeriesPointFormat> points) {
        final int size = points.size();
        // Example: 7 points give 7 / 3 = 2 plus 1 for the remainder, so 3 go to the secondary
        // plot; 6 points give exactly 2.
        int removeCount = size / 3 + (((size % 3 > 0) ? 1 : 0));
        splitByCount(points, removeCount);
    }

    /**
     * The first size-minus-count points stay primary in order and the rest go secondary. A count
     * above the size sends every point to the secondary plot, and a negative count keeps all of
     * them primary.
     */
    private void splitByCount(ItemList<SeriesPointFormat> points, int count) {
        final int maxSecondaryCount = MathHelper.max(0, points.size() - count);
        for (int i = 0; i < points.size(); ++i) {
            if (i < maxSecondaryCount) {
                this.primaryPoints.addItem(points.get_Item(i));
            }
            else {
                this.secondaryPoints.addItem(points.get_Item(i));
            }
        }
    }

    /**
     * A point goes to the secondary plot when its series data is in the exclusion set; every other
     * point stays primary, in iteration order.
     */
    private void splitByExclusion(ElementList<SeriesPointFormat> allPoints, ItemSet exclusions) {
        final Iterator<SeriesPointFormat> iterator = allPoints.genericIterator();
        try {
            while (iterator.hasNext()) {
                final SeriesPointFormat point = iterator.next();
                if (!exclusions.containsItem(point.getSeriesData())) {
                    this.primaryPoints.addItem(point);
                }
                else {
                    this.secondaryPoints.addItem(point);
                }
            }
        }
        finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) ((Disposable)iterator).dispose();
        }
    }
}
