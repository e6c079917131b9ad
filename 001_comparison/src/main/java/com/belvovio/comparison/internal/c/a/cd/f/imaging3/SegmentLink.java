package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.engine.graphics.cad.PointF;

/**
 * <p>
 * Provides information about path segment link.
 */
public interface SegmentLink {
    /**
     * <p>
     * Gets the starting segment point.
     */
    PointF getStart();

    /**
     * <p>
     * Gets the ending segment point.
     */
    PointF getEnd();

    /**
     * <p>
     * Gets whether the segment has multiple points collinear but not distinct.
     */
    boolean isDegenerate();
}
