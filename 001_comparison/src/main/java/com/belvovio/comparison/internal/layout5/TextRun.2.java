/*
 * Option with a weight whose WeightSource is held through a Binding. The binding's initializer
 * sets source to a WrapperAdapter over the binding during field setup. The constructors and
 * setWeight then put a new source into that binding.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.bitops.Binding;

public final class TextRun extends NamedOption {
    private final Binding<WeightSource> binding = new Binding<WeightSource>() {
        {
            TextRun.this.source = new WrapperAdapter(this);
        }
    };
    private int weight;
    WeightSource source;

    public TextRun(String value, int index, WeightSource source, int value2) {
        this(value, index, source);
        weight = value2;
    }

    public TextRun(String value, int index, WeightSource source) {
        super(value, index);
        binding.set(source);
    }

    /**
     * Replaces the bound source with one that WeightSourceFactory creates for the new weight.
     */
    public void setWeight(int source) {
        weight = source;
        binding.set(WeightSourceFactory.create(weight));
    }
}
