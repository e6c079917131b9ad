package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Filled shape carrying an extent point; provides no drawable link.
 */
public class FilledShape extends ContainerShape {
    /**
     * Null until setExtent is called; there is no getter, so this class never reads it.
     */
    private float[] extent;

    /**
     * Sets the extent point.
     *
     * @param value A float array representing the extent point.
     */
    public final void setExtent(float[] value) {
        this.extent = value;
    }

    /**
     * Returns null; this shape provides no drawable link.
     *
     * @return Always null.
     */
    @Override
    public CurveDrawable getLink() {
        // Always null, so callers of getLink must handle a missing drawable for this shape.
        return null;
    }

    /**
     * Gets the binary type code of this container shape.
     *
     * @return The byte type code identifying this shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: every FilledShape reports 81.
        return HandleParser.toByte(81);
    }
}
