/*
 * FlaggedRecord with an index, a mode and two PointLists, plus isExtended read from hasFlag(14).
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.streams.PointList;

public class PairListRecord extends FlaggedRecord {
    private int index;
    /**
     * Both lists start empty and are never replaced, because there are no setters. The getters
     * expose them for editing in place, and the copy methods fill a caller's list through
     * copyFrom, so content enters only through the getters.
     */
    private PointList firstList = new PointList();
    private PointList secondList = new PointList();
    private int mode;

    public PairListRecord(Operation a) {
        super(a);
    }

    public final boolean isExtended() {
        return hasFlag(14);
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final PointList getFirstList() {
        return this.firstList;
    }

    public final void copyFirstListTo(PointList value) {
        value.copyFrom(this.firstList);
    }

    public final PointList getSecondList() {
        return this.secondList;
    }

    public final void copySecondListTo(PointList value) {
        value.copyFrom(this.secondList);
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
