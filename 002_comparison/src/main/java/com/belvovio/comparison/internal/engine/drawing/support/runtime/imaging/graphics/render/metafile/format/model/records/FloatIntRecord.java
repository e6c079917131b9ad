/*
 * FlaggedRecord holding a float scale, an int count and an ArrayHelper brush, with isVisible and
 * isFilled read through hasFlag at positions 14 and 11.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ArrayHelper;

public class FloatIntRecord extends FlaggedRecord {
    private float scale;
    private int count;
    private ArrayHelper brush;

    public FloatIntRecord(Operation a) {
        super(a);
    }

    /**
     * These are the same positions, 14 and 11, that ColorRecord and VisibleColorRecord use for
     * their isVisible and isFilled.
     */
    public final boolean isVisible() {
        return hasFlag(14);
    }

    public final boolean isFilled() {
        return hasFlag(11);
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final ArrayHelper getBrush() {
        return this.brush;
    }

    public final void setBrush(ArrayHelper brush) {
        this.brush = brush;
    }
}
