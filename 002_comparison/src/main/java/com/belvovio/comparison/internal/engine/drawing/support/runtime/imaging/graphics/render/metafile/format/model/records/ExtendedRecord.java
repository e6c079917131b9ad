/*
 * BaseRecordA subtype with two PointLists and a stored count. getPayloadCount instead derives an
 * int from getData() through BitOps.extractInt at argument 6, so it can differ from getCount.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.streams.PointList;

public class ExtendedRecord extends BaseRecordA {
    /**
     * Both lists start empty and pass through PointList.copy() on each get and set; a null
     * argument to either setter throws NullPointerException.
     */
    private PointList firstPoints = new PointList();
    private PointList secondPoints = new PointList();
    private int count;

    public ExtendedRecord(Operation a) {
        super(a);
    }

    public final int getPayloadCount() {
        return BitOps.extractInt(this.getData(), 6);
    }

    public final PointList getFirstPoints() {
        return this.firstPoints.copy();
    }

    public final void setFirstPoints(PointList firstPoints) {
        this.firstPoints = firstPoints.copy();
    }

    public final PointList getSecondPoints() {
        return this.secondPoints.copy();
    }

    public final void setSecondPoints(PointList secondPoints) {
        this.secondPoints = secondPoints.copy();
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
