/*
 * Holds a Color2 value and a float weight, both fixed once in the constructor.
 */
package com.belvovio.comparison.internal.geometry.sampling;

import com.belvovio.comparison.internal.engine.modules.cad.core.drawing.Color2;

public class WeightedSample {
    private final Color2 color;
    private final float weight;

    public WeightedSample(Color2 color, float weight) {
        this.color = color;
        this.weight = weight;
    }
}
