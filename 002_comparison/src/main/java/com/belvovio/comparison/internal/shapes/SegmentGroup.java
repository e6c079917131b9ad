package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.Disposable;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.util.Iterator;

/**
 * A group of {@link ProportionalSegment} objects that share one layout node.
 * <p>
 * Each segment's {@link ProportionalSegment#setProportion} is set to
 * its absolute total divided by the available size.
 */
abstract class SegmentGroup extends LayoutNode3 {

    /** Size available for all the segments. */
    private double availableSize;

    /** Sum of the absolute segment totals in this group. */
    private double totalSize;

    /**
     * Returns the sub-segments belonging to this group.
     * Override to supply the concrete list.
     */
    protected abstract ProportionalSegment[] getSegments();

    /** @return sum of the absolute segment totals in this group. */
    public final double getTotalSize() {
        return totalSize;
    }

    /**
     * Distributes {@code value} among all sub-segments proportionally.
     *
     * @param value available size.
     */
    public final void setAvailableSize(double value) {
        distributeSize(value, getSegments());
    }

    /** @return true if this group has no segments. */
    public final boolean maxLevel() {
        return getSegments().length == 0;
    }

    /**
     * Returns the sum of the absolute values in an {@code ElementList}.
     *
     * @param valueList ordered values from the data reference.
     * @return sum of the absolute values.
     */
    public static double sumValues(ElementList<SeriesPointFormat> valueList) {
        double sum = 0.0;
        Iterator<SeriesPointFormat> it = valueList.itemIterator();
        try {
            while (it.hasNext()) {
                sum += MathHelper.abs(it.next().getYValue());
            }
        } finally {
            // Disposes the iterator even when reading a value throws.
            if (BitOps.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return sum;
    }

    /** Creates a default grey fill. */
    protected final ShapeFillHandler createDefaultFill() {
        return new ShapeFillHandler(StrokeFactory.fromRgb(64, 64, 64).toDrawingColor());
    }

    /** Creates a default thin border line. */
    protected final BorderLine createDefaultLine() {
        return new BorderLine(StrokeFactory.getDefaultColor().toDrawingColor(), 0.33333334f);
    }

    /**
     * Sets each segment's proportion to its absolute total divided by the
     * available size. If the proportions rounded to two digits add up to
     * more than one, the segment with the largest rounding difference is
     * reduced by the excess.
     */
    private void distributeSize(double availableSize, ProportionalSegment[] elements) {
        // The proportions are totals divided by the available size, not by their sum, so they add
        // up to one only when the totals fill the available size. An available size of 0 gives
        // Infinity or NaN.
        this.availableSize = availableSize;
        // Reset so that repeated calls don't keep adding to the total.
        this.totalSize = 0.0;
        double accumulated = 0.0;
        float largestDiff = 0.0f;
        ProportionalSegment largest = null;
        int power = 2;
        for (int i = 0; i < elements.length; i++) {
            ProportionalSegment element = elements[i];
            double rawTotal = MathHelper.abs(element.getTotal());
            this.totalSize += rawTotal;
            element.setProportion(rawTotal / availableSize);
            double scaled = MathHelper.round(element.maxLevel(), power, (short) 1);
            accumulated += scaled;
            float diff = (float) MathHelper.abs(scaled - element.maxLevel());
            // Strict comparison keeps the earliest segment when differences tie. Only a segment
            // whose rounded value differs from its raw value can be chosen.
            if (diff > largestDiff) {
                largest = element;
                largestDiff = diff;
            }
        }
        // Only the chosen segment gets a rounded value. For example, six equal segments of about
        // 0.1667 that each round to 0.17 sum to 1.02, and the first becomes 0.15. When all
        // differences are zero, no correction is made.
        if (accumulated > 1.0 && largest != null) {
            largest.setProportion(MathHelper.round(largest.maxLevel(), power, (short) 1) - (accumulated - 1.0));
        }
    }
}
