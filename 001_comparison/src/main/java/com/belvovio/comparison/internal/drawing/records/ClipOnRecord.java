/*
 * ClipBase variant that answers true to requiresClip. Its two-argument constructor sets geometry
 * and bounds, winding rule 2 and unit scales.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Rectangle;

final class ClipOnRecord extends ClipBase {
    ClipOnRecord(){}

    ClipOnRecord(Geometry geometry, Rectangle bounds) {
        this.geometry = geometry;
        this.bounds = bounds;
        windingRule = 2;
        scaleY = 1.0f;
        scaleX = 1.0f;
    }

    @Override
    protected boolean requiresClip() { return true; }

    @Override public int getId() { return 84; }
}
