/*
 * Lays out and draws one line series. The constructor wraps each point inherited from
 * StackedSeries in a SeriesPoint and adds it as a child, so points and points2 share the same
 * index order. onLayout updates every wrapper, and onArrange sets each non-gap wrapper's offsets
 * from the chart's second and first axes. onUpdate splits the placed points into runs separated by
 * gaps, strokes each run as a polyline or smooth path, and draws data labels. pointGroups is
 * replaced on every update, so it only reflects the latest arrangement.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

import java.util.Iterator;

class SeriesLayout2 extends StackedSeries
{
    protected ItemList<SeriesPoint> points2;
    private ItemList<ItemList<FloatPoint>> pointGroups;
    
    SeriesLayout2(final CompositeLayout compositeLayout, final ChartGroup chartGroup) {
        super(compositeLayout, chartGroup);
        this.points2 = new ItemList<SeriesPoint>();
        this.pointGroups = new ItemList<ItemList<FloatPoint>>();
        for (int i = 0; i < this.points.size(); ++i) {
            final SeriesPoint item = new SeriesPoint(this.points.get_Item(i));
            this.points2.addItem(item);
            this.addChild(item);
        }
    }
    
    @Override
    protected void onLayout(final ChartContext chartContext) {
        final Iterator iterator = this.points2.iterate();
        try {
            while (iterator.hasNext()) {
                ((SeriesPoint)iterator.next()).update(chartContext);
            }
        }
        finally {
            // The iterator is disposed in finally only when it implements Disposable. The same
            // pattern guards every loop over an ItemList in this class.
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    @Override
    protected void onArrange(final ChartContext chartContext) {
        final boolean reversed = this.getChart().second.getModel().isReversed();
        // Spacing between points is the axis length divided by the point count when reversed, and
        // by the count minus one otherwise. With length 300 and 4 points that is 75 when reversed
        // and 100 otherwise.
        final double n = this.getChart().second.getLength() / (reversed ? this.getChart().second.points.size() : (this.getChart().second.points.size() - 1));
        for (int i = 0; i < this.points2.size(); ++i) {
            // Gap points are skipped and keep whatever offsets they had before.
            if (!this.points2.get_Item(i).getSeries().getPoint().isGap()) {
                // For point 2 with spacing 100 this gives 201. The half-step below would make it
                // 251, and a reversed plot order on a 300-long axis would then mirror it to 49.
                double n2 = (float)n * i + 1.0f;
                if (reversed || this.getOwner().getLayout().getDataTable().hasDataTable()) {
                    n2 += (float)(n / 2.0);
                }
                if (this.getChart().second.getModel().getPlotOrder().isPlotOrderReversed()) {
                    n2 = this.getChart().second.getLength() - n2;
                }
                // The scale comes from points at the same index, which matches because the
                // constructor filled points2 in that order.
                final double computeValueOffset = this.getChart().first.computeValueOffset(this.points.get_Item(i).getScale());
                this.points2.get_Item(i).setOffsetX((float)n2);
                this.points2.get_Item(i).setOffsetY((float)computeValueOffset);
            }
        }
        // Every child, gap or not, is marked dirty once offsets are set.
        final LayoutNode[] children = this.getChildren();
        for (int length = children.length, j = 0; j < length; ++j) {
            children[j].markDirty();
        }
    }
    
    @Override
    protected void onUpdate() {
        this.buildPointGroups();
        final Iterator iterator = this.pointGroups.iterate();
        try {
            while (iterator.hasNext()) {
                final ItemList descendants = (ItemList)iterator.next();
                this.collectDescendants((ItemList<FloatPoint>)descendants);
                this.drawDataLabels((ItemList<FloatPoint>)descendants);
            }
        }
        finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    /**
     * The owner's smooth option picks the curved or the straight-segment path for each run.
     */
    final void collectDescendants(final ItemList<FloatPoint> itemList) {
        if (this.getOwner().getOptions().getSmooth()) {
            this.drawSmoothGroup(itemList);
        }
        else {
            this.drawPolylineGroup(itemList);
        }
    }
    
    private void drawPolylineGroup(final ItemList<FloatPoint> itemList) {
        // Takes style and layout from the group of the first point, so points must be non-empty.
        // The smooth path instead uses the owner's format and style.
        final ChartGroup group = this.points.get_Item(0).getPoint().getGroup();
        final ChartLayout layout = group.getLayout();
        final Path2 path = new Path2();
        path.reset();
        path.addLinePoints(itemList.toArray(new FloatPoint[0]));
        final BorderLine border = LineRenderer.createBorder(group.getFormat().toNative(), (LineFormatImpl)group.getOptions().getStyle().getLineFormat(), layout, 2.25f);
        final ShapeFillHandler fill = new ShapeFillHandler(StrokeFactory.DEFAULT.toNative());
        layout.getLayoutOptions().drawPath(path, border, fill);
    }
    
    private void drawSmoothGroup(final ItemList<FloatPoint> itemList) {
        final Path2 path = new Path2();
        path.reset();
        path.addSmoothPoints(itemList.toArray(new FloatPoint[0]));
        LineRenderer.draw(this.getOwner().getFormat().toNative(), StrokeFactory.DEFAULT.toNative(), this.getOwner().getLayout(), path, (StyleImpl)this.getOwner().getOptions().getStyle());
    }
    
    private void drawDataLabels(final ItemList<FloatPoint> itemList) {
        final Iterator iterator = this.points2.iterate();
        try {
            while (iterator.hasNext()) {
                final SeriesPoint seriesPoint = (SeriesPoint)iterator.next();
                // A label is drawn at a point's current X and Y only when its label options have
                // text options set.
                if (seriesPoint.getSeries().getPoint().getLabelOptions().getTextOptions() != null) {
                    seriesPoint.getSeries().getPoint().getLabelRenderer().drawAt(seriesPoint.getX(), seriesPoint.getY());
                }
            }
        }
        finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    private void buildPointGroups() {
        this.pointGroups = new ItemList<ItemList<FloatPoint>>();
        ItemList<FloatPoint> group = new ItemList<FloatPoint>();
        this.pointGroups.addItem(group);
        final Iterator iterator = this.points2.iterate();
        try {
            while (iterator.hasNext()) {
                final SeriesPoint seriesPoint = (SeriesPoint)iterator.next();
                // On category and date axes the gap is just skipped, so the points on either side
                // join into one run.
                if (seriesPoint.getSeries().getPoint().isGap()) {
                    // Outside category and date axes a gap starts a new line segment.
                    if (!AxisTypes.isCategory(this.getOwner().getOptions().getType()) && !AxisTypes.isDate(this.getOwner().getOptions().getType())) {
                        group = new ItemList<FloatPoint>();
                        this.pointGroups.addItem(group);
                    }
                    continue;
                }
                group.addItem(seriesPoint.toPoint().copy());
            }
        }
        finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Removes empty runs, and i-- keeps the index on the item that slid into place. Points
        // gap, A, gap, gap, B on a value axis give runs [], [A], [], [B] and end as [A], [B].
        for (int i = 0; i < this.pointGroups.size(); ++i) {
            if (this.pointGroups.get_Item(i).size() == 0) {
                this.pointGroups.removeAt(i--);
            }
        }
    }
}
