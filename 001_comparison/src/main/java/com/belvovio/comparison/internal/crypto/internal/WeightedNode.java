/*
 * Node whose evaluate ignores n and x and returns the fixed weight; copy builds an equal node from
 * the base settings and the weight.
 */
package com.belvovio.comparison.internal.crypto.internal;

import com.belvovio.comparison.internal.crypto.NodeBase;

class WeightedNode extends NodeBase {
    public WeightedNode(int maxIterations, float weight, short firstSkip) {
        // The short form passes 0 for both multipliers.
        this(maxIterations, weight, firstSkip, (short) 0, (short) 0);
    }

    public WeightedNode(int maxIterations, float weight, short firstSkip, short mult1, short mult2) {
        super(maxIterations, firstSkip, mult1, mult2);
        this.weight = weight;
    }

    private float weight;

    public final float getWeight() {
        return this.weight;
    }

    @Override
    public float evaluate(int n, float x) {
        return this.weight;
    }

    @Override
    public NodeBase copy() {
        return new WeightedNode(this.getMaxIterations(), this.weight, this.getFirstSkip(), this.getMult1(), this.getMult2());
    }
}
