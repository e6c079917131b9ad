/*
 * Holds a fill colour, an alpha and a blend mode. New styles start with the empty colour, alpha 0
 * and blend mode 1, which SolidFillReader can set to 0.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue2;

public class SolidFillStyle extends NodeBase<ObjectId> {
    private ColorValue2 fillColor = new ColorValue2();
    private float alpha;
    private int blendMode;

    public SolidFillStyle(ObjectId documentContext) {
        super(36, documentContext);
        setFillColor(ColorValue2.getEmpty().copy());
        setAlpha(0f);
        setBlendMode(1);
    }

    public final ColorValue2 getFillColor() {
        // Both accessors copy, so the stored colour is never shared with callers.
        return fillColor.copy();
    }

    public final void setFillColor(ColorValue2 value) {
        fillColor = value.copy();
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setAlpha(float value) {
        alpha = value;
    }

    public final int getBlendMode() {
        return blendMode;
    }

    public final void setBlendMode(int value) {
        blendMode = value;
    }
}
