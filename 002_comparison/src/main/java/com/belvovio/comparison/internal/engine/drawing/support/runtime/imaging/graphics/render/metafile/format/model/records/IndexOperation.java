/*
 * BaseRecordA subclass storing one int target index, 0 until set. The setter accepts any value,
 * including negatives.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class IndexOperation extends BaseRecordA {
    private int targetIndex;

    public IndexOperation(Operation source) {
        super(source);
    }

    public final int getTargetIndex() {
        return targetIndex;
    }

    public final void setTargetIndex(int value) {
        targetIndex = value;
    }
}
