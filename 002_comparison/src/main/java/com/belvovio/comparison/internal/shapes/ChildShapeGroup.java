/*
 * Builds a closed outline for one stacked series by walking its data points forward and then
 * backward. The constructor creates two LengthValue entries per point, onLayout updates each
 * entry, and onArrange places them. onUpdate then turns the placed entries into a Path2 and hands
 * it to the owner. onArrange reads the previous series' entries, so earlier series must be
 * arranged first. The second half of the list takes its Y from that series or from the axis
 * length.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.office.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.bundled.office.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.bundled.office.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

import java.util.Iterator;

class ChildShapeGroup extends StackedSeries {
    /**
     * Holds 2n entries for n points. Index i (0..n-1) follows point i forward, and index 2n-1-i is
     * its mirror on the way back, so the polygon closes on itself.
     */
    ItemList<LengthValue> children = new ItemList<LengthValue>();

    /**
     * Each entry is also passed to register, which the base class presumably uses to track child
     * shapes; the list order here is the drawing order used by getChildShapes.
     */
    ChildShapeGroup(CompositeLayout owner, ChartGroup data) {
        super(owner, data);
        // every point is added twice: once going forward and once coming back
        for (int i = 0; i < points.size(); ++i) {
            LengthValue gap = new LengthValue(this.points.get_Item(i));
            children.addItem(gap);
            register(gap);
        }
        // Iterating in reverse makes entry 2n-1-i wrap the same point as entry i, the pairing that
        // onArrange relies on when it mirrors offsets.
        for (int i = this.points.size() - 1; i >= 0; --i) {
            LengthValue gap = new LengthValue(this.points.get_Item(i));
            children.addItem(gap);
            register(gap);
        }
    }

    @Override
    protected void onLayout(ChartContext smooth) {
        {
            // Updates every forward and backward entry in list order; the iterator is disposed in
            // finally only when it implements Disposable.
            Iterator<LengthValue> iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    (iterator.next()).update(smooth);
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    protected void onArrange(ChartContext smooth) {
        // When the category axis crosses between categories, each category gets a full slot and
        // points sit in slot centres; otherwise points sit on slot boundaries.
        boolean isAlways = (this.getChart().second.getCategoryAxis().isCrossBetween());
        // Spacing between points: with a width of 300 and 4 categories, crossing between gives
        // 300/4 = 75, otherwise 300/3 = 100 so the first and last points touch the edges.
        double captionSize = getChart().second.getWidth2() / (isAlways ? getChart().second.children.size() : (getChart().second.children.size() - 1));
        for (int i = 0; i < this.points.size(); ++i) {
            // Base X is spacing times index, e.g. i = 1 with spacing 75 gives 75.
            children.get_Item(i).setOffsetX(((Double) captionSize).floatValue() * i);
            // A half-slot shift centres the point, also applied when the plot area shows a data
            // table; i = 1 becomes 75 + 37.5 = 112.5.
            if ((isAlways) || (this.getOwner().getChartSpace().getPlotArea().hasDataTable())) {
                children.get_Item(i).setOffsetX(children.get_Item(i).getOffsetX() + ((Double) (captionSize / 2)).floatValue());
            }
            // Reversed plot order mirrors X across the width, so 112.5 becomes 300 - 112.5 =
            // 187.5.
            if ((getChart().second.getCategoryAxis().getScaling().isPlotOrderReversed())) {
                children.get_Item(i).setOffsetX(getChart().second.getWidth2() - children.get_Item(i).getOffsetX());
            }
            // The forward entry's Y is this point's value mapped through the value axis.
            children.get_Item(i).setOffsetY(getChart().first.mapValue(this.points.get_Item(i).getValue()));
            // The mirror entry on the return path shares the forward entry's X, so top and bottom
            // edges line up vertically.
            children.get_Item(children.size() - 1 - i).setOffsetX(children.get_Item(i).getOffsetX());
            int temp = getChart().children.indexOf(this);
            // For every series after the first on a value or category axis, the bottom edge
            // follows the previous series' top edge at the same index, which stacks the areas.
            // This cast assumes that sibling is also a ChildShapeGroup with at least as many
            // points.
            if ((temp > 0) && ((AxisTypes.isValueType(this.getOwner().getAxis().getType())) || (AxisTypes.isCategoryType(this.getOwner().getAxis().getType())))) {
                children.get_Item(children.size() - 1 - i).setOffsetY(((ChildShapeGroup) getChart().children.get_Item(temp - 1)).children.get_Item(i).getOffsetY());
            } else {
                // The first series, or any other axis type, closes down to the axis length, which
                // serves as the baseline.
                children.get_Item(children.size() - 1 - i).setOffsetY(getChart().first.getLength());
            }
        }
        // All 2n entries are marked dirty, not just the n touched in the loop body, although each
        // was written through either index i or its mirror.
        for (int i = 0; i < this.children.size(); ++i) {
            children.get_Item(i).markDirty();
        }
        getChart().second.assignOrder(65535);
    }

    @Override
    protected void onUpdate() {
        // The outline is rebuilt from scratch on every update, and the same Path2 is both set and
        // added as geometry on the owner.
        FloatPoint[] path = this.getChildShapes();
        Path2 path2 = new Path2();
        path2.setPoints(path);
        this.getOwner().setGeometry(path2);
        this.getOwner().addGeometry(path2);
    }

    /**
     * Collects a copy of each entry's toRectangle result in list order, giving forward points then
     * backward points.
     */
    private FloatPoint[] getChildShapes() {
        ItemList temp = new ItemList<>();
        {
            Iterator<LengthValue> iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    // Copying keeps the returned array independent of later changes to the
                    // entries.
                    temp.addItem(iterator.next().toRectangle().copy());
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return (FloatPoint[]) temp.toArray(new FloatPoint[]{});
    }
}
