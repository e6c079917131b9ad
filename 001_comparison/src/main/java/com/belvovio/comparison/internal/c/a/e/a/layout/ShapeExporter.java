/*
 * Declares exporting a RandomAccessSource into a ShapeTarget and setting the target.
 */
package com.belvovio.comparison.internal.c.a.e.a.layout;

import com.belvovio.comparison.internal.c.a.e.a.bm.ShapeTarget;

/**
 * Exports shapes to targets.
 */
public interface ShapeExporter {
    ShapeTarget exportShape(com.belvovio.comparison.internal.c.a.e.d.d.RandomAccessSource source, boolean applyLayout);
    /**
     * Unlike exportShape, this takes no applyLayout flag, so implementations choose the behavior.
     */
    ShapeTarget exportDefault(com.belvovio.comparison.internal.c.a.e.d.d.RandomAccessSource source);
    void setTarget(ShapeTarget target);
}
