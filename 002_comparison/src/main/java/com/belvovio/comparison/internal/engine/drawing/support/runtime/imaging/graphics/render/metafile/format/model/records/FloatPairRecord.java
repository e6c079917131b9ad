/*
 * BaseRecord subtype holding an x and y float pair, each set and returned unchanged and
 * independent of the record's raw value.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class FloatPairRecord extends BaseRecord {
    private float x;
    private float y;

    public FloatPairRecord(Operation a) {
        super(a);
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float y) {
        this.y = y;
    }
}
