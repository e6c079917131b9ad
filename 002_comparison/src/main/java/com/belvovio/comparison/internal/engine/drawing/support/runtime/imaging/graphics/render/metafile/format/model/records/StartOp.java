/*
 * Record with one id, 0 until set and stored without checks, plus a test of bit 15 of the flags
 * copied from the source Operation.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class StartOp extends OperationBase {
    private int id;

    public StartOp(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
    }
}
