/*
 * Record carrying an id, a size and an ArrayHelper payload, built by copying another Operation.
 * hasFlag15 and hasFlag14 read bits 15 and 14 of the inherited flags. The three fields are plain
 * storage set after construction and start as 0, 0 and null.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ArrayHelper;

public class ClearStateOp extends OperationBase {
    private int id;
    /**
     * Unlike EmptyRecord.setSize, this setter enforces no lower bound.
     */
    private int size;
    private ArrayHelper data;

    public ClearStateOp(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    public final boolean hasFlag14() {
        return hasFlag(14);
    }

    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final ArrayHelper getData() {
        return data;
    }

    public final void setData(ArrayHelper value) {
        data = value;
    }
}
