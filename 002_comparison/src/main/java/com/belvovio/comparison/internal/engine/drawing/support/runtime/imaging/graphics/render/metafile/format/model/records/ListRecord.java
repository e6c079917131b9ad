/*
 * FlaggedRecord wrapping a PointList, with isCompact read from hasFlag(14).
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.streams.PointList;

public class ListRecord extends FlaggedRecord {
    private PointList items = new PointList();

    public ListRecord(Operation a) {
        super(a);
    }

    public final boolean isCompact() {
        return hasFlag(14);
    }

    public final PointList getItems() {
        // Hands out the record's own list, so callers edit it in place; copyItemsTo instead fills
        // a caller-owned list through copyFrom.
        return this.items;
    }

    public final void copyItemsTo(PointList value) {
        value.copyFrom(this.items);
    }
}
