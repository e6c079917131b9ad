/*
 * Stores an int value together with a Formula. isDefault is true only while the value is
 * Integer.MIN_VALUE and the formula reports default.
 */
package com.belvovio.comparison.internal.binary.records;

/**
 * Integer value with an attached formula; both are unset by default.
 */
public class KeyedValue
{
    private int value;
    private Formula ufe;

    public KeyedValue(int value)
    {
        this.value = value;
        // The formula always starts unset, so isDefault follows the constructor argument: new
        // KeyedValue(Integer.MIN_VALUE) is default, and new KeyedValue(0) is not.
        ufe = new Formula(Integer.MIN_VALUE, "", "");
    }

    boolean isDefault()
    {
        return value == Integer.MIN_VALUE && ufe.isDefault();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Formula getUfe() {
        return ufe;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof KeyedValue) {
            KeyedValue v = (KeyedValue)obj;
            result = value == v.getValue() && ufe.equals(v.getUfe());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Only value is hashed, so objects that are equal, which requires equal values, always
        // share a hash code.
        return value;
    }
}
