package com.belvovio.comparison.internal.c.a.i.masking.options;

// Options to configure segmentation with Graph-Cut method.
public class GraphCutMaskingOptions extends MaskingOptions {
    /**
     * Defaults to 0, and no range check is applied here.
     */
    private int featheringRadius;

    // Get or set radius of feathering filter.
    public final int getFeatheringRadius() {
        return featheringRadius;
    }

    public final void setFeatheringRadius(int value) {
        featheringRadius = value;
    }
}
