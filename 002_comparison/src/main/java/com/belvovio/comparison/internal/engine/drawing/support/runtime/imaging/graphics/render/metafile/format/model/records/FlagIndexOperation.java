/*
 * BaseRecord subclass holding a start and an end float plus a test of bit 13. Both floats start at
 * 0 and are stored without range checks, so nothing keeps start below end.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class FlagIndexOperation extends BaseRecord {
    private float startValue;
    private float endValue;

    public FlagIndexOperation(Operation source) {
        super(source);
    }

    public final boolean hasFlag13() {
        return hasFlag(13);
    }

    public final float getStartValue() {
        return startValue;
    }

    public final void setStartValue(float value) {
        startValue = value;
    }

    public final float getEndValue() {
        return endValue;
    }

    public final void setEndValue(float value) {
        endValue = value;
    }
}
