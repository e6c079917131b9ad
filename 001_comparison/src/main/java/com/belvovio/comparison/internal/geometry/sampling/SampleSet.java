/*
 * Builds four weighted samples, each starting with the Color2.DEFAULT color and a weight of 1.0.
 */
package com.belvovio.comparison.internal.geometry.sampling;

import com.belvovio.comparison.internal.engine.modules.cad.core.drawing.Color2;

public class SampleSet {
    private final WeightedSample[] samples = new WeightedSample[4];
    private final Color2 defaultDimension = Color2.DEFAULT;
    private final float defaultWeight = 1.0F;

    /**
     * Initializes a new instance of the SampleSet class.
     */
    public SampleSet() {
        // The bound 4 must equal the array length; a larger bound throws
        // ArrayIndexOutOfBoundsException, and a smaller one leaves null entries.
        for (int i = 0; i < 4; i++) {
            samples[i] = new WeightedSample(defaultDimension, defaultWeight);
        }
    }
}
