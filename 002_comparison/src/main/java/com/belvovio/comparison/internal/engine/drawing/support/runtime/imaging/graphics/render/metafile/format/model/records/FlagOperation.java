/*
 * BaseRecord subclass with one unchecked float, 0 by default, and a test of bit 13 of the
 * inherited flags.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class FlagOperation extends BaseRecord {
    private float floatValue;

    public FlagOperation(Operation source) {
        super(source);
    }

    public final boolean hasFlag13() {
        return hasFlag(13);
    }

    public final float getFloatValue() {
        return floatValue;
    }

    public final void setFloatValue(float value) {
        floatValue = value;
    }
}
