package com.belvovio.comparison.internal.binary.records;

/**
 * Integer value
 *
 */
public class IntUnitValueU {

    private int value;
    private Formula info;

    /**
     * Initializes a new instance of the IntUnitValueU class.
     *
     * @param value Value.
     */
    public IntUnitValueU(int value) {
        this.value = value;
        // The formula always starts from the unset sentinel, whatever value is passed.
        info = new Formula(Integer.MIN_VALUE, "", "");
    }

    /**
     * Checks whether the object is unset.
     *
     * @return Result.
     */
    boolean isUnset() {
        // Unset needs both the value at Integer.MIN_VALUE and an unset formula.
        return value == Integer.MIN_VALUE && info.isUnset();
    }

    /**
     * Gets Value.
     *
     * @return Value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets Value.
     *
     * @param value Value.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Gets Formula info.
     *
     * @return Info.
     */
    public Formula getUfe() {
        return info;
    }

    @Override
    public boolean equals(Object obj) {
        boolean output = false;
        if (obj instanceof IntUnitValueU) {
            IntUnitValueU other = (IntUnitValueU) obj;
            // Equal only when both the integer and the formula are equal. An IntUnitValue with the
            // same data is not equal.
            output = value == other.getValue() && info.equals(other.getUfe());
        }

        return output;
    }

    /**
     * Gets hash code.
     *
     * @return Code.
     */
    @Override
    public int hashCode() {
        return value;
    }
}
