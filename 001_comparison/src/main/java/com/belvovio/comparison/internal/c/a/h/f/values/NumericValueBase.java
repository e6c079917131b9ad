/*
 * Keeps one float amount and one integer exponent for subclasses that turn them into measures.
 * setValue and setPrecision write these two fields, scale rescales the amount, and init restores
 * the defaults.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;
import com.belvovio.comparison.internal.lib.graphics.svg.parser.runtime.system.FloatFormatter;

public abstract class NumericValueBase<T> extends ResultHolder<T> {
    private float amount;
    private int exponent;

    protected NumericValueBase(Document2 owner) {
        super(owner);
        // Runs init so that a fresh instance starts at amount 0 and exponent 1.
        init();
    }

    protected float getAmount() {
        return this.amount;
    }

    private void setAmount(float value) {
        this.amount = value;
    }

    protected int getExponent() {
        return this.exponent;
    }

    private void setExponent(int value) {
        this.exponent = value;
    }

    public void setValue(float value) {
        setAmount(value);
    }

    public void setPrecision(int value) {
        setExponent(value);
    }

    // Applies a decimal exponent: amount * 10^step
    public void scale(long step) {
        // Only the amount changes here; the exponent set by setPrecision is left as it is.
        setAmount(getAmount() * (float) FloatFormatter.pow(10.0, step));
    }

    public void init() {
        setAmount(0.0F);
        setExponent(1);
    }
}
