/*
 * Extends the page layout options with horizontal and vertical scale factors. copyTo and the copy
 * constructor carry both factors to another ScaledPageOptions. fillAbsoluteScale reports them as
 * positive magnitudes.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ArgbColor;

public class ScaledPageOptions extends PageLayoutOptions {
    private float scaleX;
    private float scaleY;

    public ScaledPageOptions() {
        // Goes through the setter, which copies the color into this instance's own background
        // color object.
        setBackgroundColor(ArgbColor.ofKnownIndex164());
    }

    protected ScaledPageOptions(ScaledPageOptions scaledPageOptions) {
        super(scaledPageOptions);
        this.scaleX = scaledPageOptions.scaleX;
        this.scaleY = scaledPageOptions.scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    @Override
    public void copyTo(PageLayoutOptions pageLayoutOptions) {
        // Base fields are copied first. The scales are copied only when the target is itself a
        // ScaledPageOptions.
        super.copyTo(pageLayoutOptions);
        if (pageLayoutOptions instanceof ScaledPageOptions) {
            ScaledPageOptions scaledPageOptions = (ScaledPageOptions) pageLayoutOptions;
            scaledPageOptions.scaleX = this.scaleX;
            scaledPageOptions.scaleY = this.scaleY;
        }
    }

    // A zero scale counts as 1.
    public final void fillAbsoluteScale(float[] scaleXOut, float[] scaleYOut) {
        // Example: a scaleX of -2.5 yields 2.5 and a scaleY of 0 yields 1. Results are written to
        // index 0, so each caller array needs at least one slot.
        scaleXOut[0] = this.scaleX == ((float) 0) ? (float) 1 : Math.abs(this.scaleX);
        scaleYOut[0] = this.scaleY == ((float) 0) ? (float) 1 : Math.abs(this.scaleY);
    }

    @Override
    protected Object memberwiseClone() {
        return new ScaledPageOptions(this);
    }
}
