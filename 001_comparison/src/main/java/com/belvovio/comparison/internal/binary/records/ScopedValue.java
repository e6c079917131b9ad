/*
 * Stores an int value together with a Formula. isDefault is true only while the value is
 * Integer.MIN_VALUE and the formula reports default.
 */
package com.belvovio.comparison.internal.binary.records;

/// <summary>
/// Integer value with an attached formula; both are unset by default.
/// </summary>
public class ScopedValue
{
    private int value;
    public int getValue() {
        return value;
    }
    public void setValue(int value) {
        this.value = value;
    }

    private Formula ufe;
    public Formula getUfe() {
        return ufe;
    }

    public ScopedValue(int value) {
        this.value = value;
        // The formula always starts unset, so isDefault follows the constructor argument: new
        // ScopedValue(Integer.MIN_VALUE) is default, and new ScopedValue(0) is not.
        this.ufe = new Formula(Integer.MIN_VALUE, "", "");
    }

    boolean isDefault() {
        return (this.value == Integer.MIN_VALUE) && this.ufe.isDefault();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof ScopedValue) {
            ScopedValue v = (ScopedValue)obj;
            result = (this.value == v.getValue()) && this.ufe.equals(v.getUfe());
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
