/*
 * Holds a pixel's color, mode and color matrix as a value object. copy, clone and Clone each build
 * a fresh instance and fill it through cloneTo. equals treats two instances as equal when all
 * three fields match under DomUtils.equals.
 */
package com.belvovio.comparison.internal.shaded.lib.html.core.imaging;

import com.belvovio.comparison.internal.shaded.lib.html.core.system.common.DomUtils;

public class PixelState extends com.belvovio.comparison.internal.shaded.lib.html.core.system.types.ValueObject {
    private com.belvovio.comparison.internal.shaded.lib.html.core.system.common.drawing.Color color;
    private int mode;
    private com.belvovio.comparison.internal.shaded.lib.html.core.system.common.drawing.imaging.ColorMatrix colorMatrix;

    /**
     * Copies the three references into the target and overwrites its fields, so both instances
     * then share the same Color and ColorMatrix objects.
     */
    public void cloneTo(PixelState pixelState) {
        pixelState.color = this.color;
        pixelState.mode = this.mode;
        pixelState.colorMatrix = this.colorMatrix;
    }

    public PixelState copy() {
        PixelState pixelState = new PixelState();
        cloneTo(pixelState);
        return pixelState;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean fieldsEqual(PixelState pixelState) {
        return DomUtils.equals(pixelState.color, this.color) && pixelState.mode == this.mode && DomUtils.equals(pixelState.colorMatrix, this.colorMatrix);
    }

    @Override
    public boolean equals(Object obj) {
        if (DomUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (DomUtils.referenceEquals(this, obj)) {
            return true;
        }
        // instanceof also admits subclasses, which are then compared on these three fields only.
        if (!(obj instanceof PixelState)) {
            return false;
        }
        return fieldsEqual((PixelState) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
