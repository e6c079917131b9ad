/*
 * FlaggedRecord with an index and an ArrayHelper color, plus isVisible and isFilled read through
 * hasFlag at positions 14 and 11; it matches ColorRecord except that it has no isScaled.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ArrayHelper;

public class VisibleColorRecord extends FlaggedRecord {
    private int index;
    private ArrayHelper color;

    public VisibleColorRecord(Operation a) {
        super(a);
    }

    public final boolean isVisible() {
        return hasFlag(14);
    }

    public final boolean isFilled() {
        return hasFlag(11);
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
        // Keeps the caller's reference.
        this.color = color;
    }
}
