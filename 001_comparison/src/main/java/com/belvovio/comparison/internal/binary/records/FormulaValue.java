/*
 * Couples an int value with a Formula, and is empty only when the value equals Integer.MIN_VALUE
 * and the formula reports empty too.
 */
package com.belvovio.comparison.internal.binary.records;

public class FormulaValue {
    private int value;
    private Formula text;

    public FormulaValue(int value) {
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

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a FormulaValue, null included, is unequal; otherwise value and
        // formula must both match.
        boolean result = false;
        if (obj instanceof FormulaValue) {
            FormulaValue val = (FormulaValue) obj;
            result = (this.value == val.getValue() && this.text.equals(val.getUfe()));
        }
        return result;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
