/*
 * FlaggedRecord holding an index and an ArrayHelper color, with three booleans read through
 * hasFlag at positions 14, 11 and 13.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ArrayHelper;

public class ColorRecord extends FlaggedRecord {
    private int index;
    private ArrayHelper color;

    public ColorRecord(Operation a) {
        super(a);
    }

    /**
     * Positions 14 and 11 also back isVisible and isFilled in VisibleColorRecord and
     * FloatIntRecord; only this record adds isScaled at 13.
     */
    public final boolean isVisible() {
        return hasFlag(14);
    }

    public final boolean isFilled() {
        return hasFlag(11);
    }

    public final boolean isScaled() {
        return hasFlag(13);
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final ArrayHelper getColor() {
        return this.color;
    }

    public final void setColor(ArrayHelper color) {
        this.color = color;
    }
}
