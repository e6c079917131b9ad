/*
 * Int value with a Formula plus a suppressed flag; a suppressed value never counts as empty and
 * always counts as theme.
 */
package com.belvovio.comparison.internal.binary.records;

public class SuppressibleValue {
    private int value;
    private Formula text;
    private boolean suppressed = false;

    public SuppressibleValue(int value) {
        this.value = value;
        text = new Formula(Integer.MIN_VALUE, "", "");
    }

    boolean isEmpty() {
        return value == Integer.MIN_VALUE && text.isEmpty() && !suppressed;
    }

    /**
     * True when suppressed, or when the formula text is exactly "THEMEVAL()".
     */
    public boolean isTheme() {
        return suppressed || "THEMEVAL()".equals(text.getFormulaText());
    }

    public void setSuppressed(boolean value) {
        suppressed = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    boolean isSuppressed() {
        return suppressed;
    }

    public Formula getUfe() {
        return text;
    }

    /**
     * The suppressed flag is not compared, so two values that differ only in it are equal even
     * though isEmpty may differ.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof SuppressibleValue) {
            SuppressibleValue val = (SuppressibleValue) obj;
            result = (this.value == val.getValue() && this.text.equals(val.getUfe()));
        }
        return result;
    }

    /**
     * Value alone, consistent with equals.
     */
    @Override
    public int hashCode() {
        return value;
    }
}
