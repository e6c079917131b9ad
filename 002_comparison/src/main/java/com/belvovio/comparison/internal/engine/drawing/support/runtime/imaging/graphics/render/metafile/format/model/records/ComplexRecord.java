/*
 * FlaggedRecord carrying a count, an index, a mode, an ArrayHelper style and a nested PointList,
 * plus booleans read through hasFlag at positions 14, 13 and 11. The scalar and style members are
 * plain stored values with no checks.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.streams.PointList;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ArrayHelper;

public class ComplexRecord extends FlaggedRecord {
    private int count;
    private int index;
    /**
     * Starts as an empty list so that getNested can call copy() before setNested is ever used.
     */
    private PointList nested = new PointList();
    private int mode;
    private ArrayHelper style;

    public ComplexRecord(Operation a) {
        super(a);
    }

    public final boolean isExtended() {
        return hasFlag(14);
    }

    public final boolean isScaled() {
        return hasFlag(13);
    }

    public final boolean isFilled() {
        return hasFlag(11);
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

    public final PointList getNested() {
        // Returns nested.copy() rather than the field, unlike ListRecord.getItems, which hands out
        // its own list.
        return this.nested.copy();
    }

    public final void setNested(PointList nested) {
        // Stores nested.copy(); a null argument throws NullPointerException here.
        this.nested = nested.copy();
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final ArrayHelper getStyle() {
        return this.style;
    }

    public final void setStyle(ArrayHelper style) {
        this.style = style;
    }
}
