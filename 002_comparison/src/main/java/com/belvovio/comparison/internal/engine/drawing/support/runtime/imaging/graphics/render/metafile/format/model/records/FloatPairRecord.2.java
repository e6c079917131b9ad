/*
 * Holds an X and Y float pair on top of an Operation copied through BitfieldBase. Both start at 0,
 * and the setters store any value, including NaN or infinities.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class FloatPairRecord extends BitfieldBase {
    private float offsetX;
    private float offsetY;

    public FloatPairRecord(Operation source) {
        super(source);
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(float value) {
        offsetX = value;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(float value) {
        offsetY = value;
    }
}
