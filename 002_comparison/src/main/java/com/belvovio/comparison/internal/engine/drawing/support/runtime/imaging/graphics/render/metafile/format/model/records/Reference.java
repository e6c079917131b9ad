/*
 * Record with a single reference index, 0 until set and unchecked, plus a test of bit 15 of the
 * flags inherited from the copied Operation.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class Reference extends OperationBase {
    private int referenceIndex;

    public Reference(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    public final int getReferenceIndex() {
        return referenceIndex;
    }

    public final void setReferenceIndex(int value) {
        referenceIndex = value;
    }
}
