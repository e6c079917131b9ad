/*
 * Record holding a record id, a size and an ArrayHelper payload, copied from another Operation.
 * Bits 15, 14 and 11 of its flags are exposed as booleans. Only setSize validates its input; the
 * id and the payload are stored as given.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ArrayHelper;

public class EmptyRecord extends OperationBase {
    private int recordId;
    private int size;
    private ArrayHelper data;

    public EmptyRecord(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    public final boolean hasFlag14() {
        return hasFlag(14);
    }

    public final boolean hasFlag11() {
        return hasFlag(11);
    }

    public final int getRecordId() {
        return recordId;
    }

    public final void setRecordId(int value) {
        recordId = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        // A value of 2 throws and leaves size unchanged; 3 is the smallest value accepted. Until
        // setSize is called, size is still 0, which is below this bound.
        if (value < 3) {
            throw new ChartIllegalArgumentException("value");
        }

        size = value;
    }

    public final ArrayHelper getData() {
        return data;
    }

    public final void setData(ArrayHelper value) {
        data = value;
    }
}
