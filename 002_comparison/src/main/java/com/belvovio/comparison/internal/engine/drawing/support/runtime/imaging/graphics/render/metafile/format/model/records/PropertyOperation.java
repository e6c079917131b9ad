/*
 * Record carrying a mode, a ratio, a color int and an ArrayHelper payload, copied from another
 * Operation. Bits 15, 14, 13 and 11 of its flags are exposed as booleans. No setter validates:
 * ratio takes any float, color any int, and data may be null, which is also its value before
 * setData.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ArrayHelper;

public class PropertyOperation extends OperationBase {
    private int mode;
    private float ratio;
    private int color;
    private ArrayHelper data;

    public PropertyOperation(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    public final boolean hasFlag14() {
        return hasFlag(14);
    }

    public final boolean hasFlag13() {
        return hasFlag(13);
    }

    public final boolean hasFlag11() {
        return hasFlag(11);
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int value) {
        color = value;
    }

    public final ArrayHelper getData() {
        return data;
    }

    public final void setData(ArrayHelper value) {
        data = value;
    }
}
