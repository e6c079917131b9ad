/*
 * BaseRecord subtype with a stored float value and a getDataSize that is derived on every call
 * from getPayload() through BitOps.extractInt at argument 6; setValue does not touch that payload.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.helpers.BitOps;

public class FloatDataRecord extends BaseRecord {
    private float value;

    public FloatDataRecord(Operation a) {
        super(a);
    }

    public final int getDataSize() {
        return BitOps.extractInt(this.getPayload(), 6);
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
