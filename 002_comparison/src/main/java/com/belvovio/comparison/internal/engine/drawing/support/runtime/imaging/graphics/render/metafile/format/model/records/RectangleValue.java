/*
 * BaseRecordA subclass with its own int field named value. This field is separate from the
 * inherited Operation value that getValue returns.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class RectangleValue extends BaseRecordA {
    private int value;

    public RectangleValue(Operation source) {
        super(source);
    }

    public final int getRectValue() {
        return value;
    }

    public final void setRectValue(int value) {
        this.value = value;
    }
}
