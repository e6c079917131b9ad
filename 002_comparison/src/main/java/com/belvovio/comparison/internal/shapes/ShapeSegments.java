package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

/**
 * Collects path points together with a parallel list of their segment types. `addSegment` appends
 * a copy of each point, and the getters build new arrays in insertion order. The dirty flag is
 * only stored and reported, never set by the other methods.
 */
class ShapeSegments {
    private final ItemList<FloatPoint> $segments;
    private final ItemList<Integer> $segmentTypes;
    private boolean $dirty;

    ShapeSegments() {
        this.$dirty = false;
        this.$segments = new ItemList<FloatPoint>();
        this.$segmentTypes = new ItemList<Integer>();
    }

    boolean isDirty() {
        return this.$dirty;
    }

    void setDirty(boolean value) {
        this.$dirty = value;
    }

    int[] getSegmentTypes() {
        int[] segmentTypes = new int[this.$segmentTypes.size()];
        for (int i = 0; i < this.$segmentTypes.size(); ++i) {
            // The stored values come from autoboxed ints, so unboxing never meets a null.
            segmentTypes[i] = this.$segmentTypes.get_Item((int)i);
        }
        return segmentTypes;
    }

    FloatPoint[] getSegments() {
        FloatPoint[] segments = new FloatPoint[this.$segments.size()];
        for (int i = 0; i < segments.length; ++i) {
            segments[i] = this.$segments.get_Item(i);
        }
        return segments;
    }

    void addSegment(FloatPoint point, int type) {
        // Both lists grow together, so index i of each describes the same point.
        this.$segments.addItem(point.copy());
        this.$segmentTypes.addItem(type);
    }
}
