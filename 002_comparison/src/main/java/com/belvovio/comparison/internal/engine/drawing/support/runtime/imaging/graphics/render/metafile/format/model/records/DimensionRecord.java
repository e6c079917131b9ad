/*
 * FlaggedRecord holding a count, an index, a float ratio, an offset and an ArrayHelper border,
 * each set and returned unchanged, plus isAbsolute read from hasFlag(14).
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ArrayHelper;

public class DimensionRecord extends FlaggedRecord {
    private int count;
    private int index;
    private float ratio;
    private int offset;
    private ArrayHelper border;

    public DimensionRecord(Operation a) {
        super(a);
    }

    /**
     * Position 14 is the same one other records in this package expose as isVisible, isExtended or
     * isCompact.
     */
    public final boolean isAbsolute() {
        return hasFlag(14);
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final ArrayHelper getBorder() {
        return this.border;
    }

    /**
     * Keeps the caller's ArrayHelper reference; nothing is copied.
     */
    public final void setBorder(ArrayHelper border) {
        this.border = border;
    }
}
