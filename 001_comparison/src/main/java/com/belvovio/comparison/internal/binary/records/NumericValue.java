package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.shapes.support.util.DeepCloneable;

/**
 * Int value paired with a Formula, both cloned deeply on request; empty only when the value is
 * Integer.MIN_VALUE and the formula reports empty.
 */
public class NumericValue implements DeepCloneable {
    private int value;
    private Formula text;

    public NumericValue(int value) {
        this.value = value;
        text = new Formula(Integer.MIN_VALUE, "", "");
    }

    boolean isEmpty() {
        return value == Integer.MIN_VALUE && text.isEmpty();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Formula getUfe() {
        return text;
    }

    /**
     * Value and formula must both match, and any object that is not a NumericValue, null included,
     * is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof NumericValue) {
            NumericValue val = (NumericValue) obj;
            result = (this.value == val.getValue() && this.text.equals(val.getUfe()));
        }
        return result;
    }

    /**
     * Value alone, which matches the equals rule.
     */
    @Override
    public int hashCode() {
        return value;
    }

    /**
     * A fresh object with the same value, holding the result of text.deepClone() instead of the
     * source's formula reference.
     */
    @Override
    public Object deepClone() throws Exception {
        NumericValue clone = new NumericValue(this.value);
        clone.text = (Formula) text.deepClone();
        return clone;
    }
}
