package com.belvovio.comparison.internal.shapes;

/**
 * A single segment arranged by a {@link SegmentGroup}.
 */
abstract class ProportionalSegment extends LayoutNode3 {

    /** Share of the available size taken by this segment. */
    private double proportion;

    /** Value represented by this segment (used to compute proportion). */
    private final double total;

    /**
     * Returns the proportion set by the group, not a level.
     */
    public final double maxLevel() {
        return proportion;
    }

    public final void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public final double getTotal() {
        return total;
    }

    /**
     * @param proportion initial proportion.
     * @param total      raw data value this segment represents.
     */
    protected ProportionalSegment(double proportion, double total) {
        this.proportion = proportion;
        this.total = total;
    }
}
