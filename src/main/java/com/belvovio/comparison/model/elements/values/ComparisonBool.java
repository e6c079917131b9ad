/*
 * A three-state boolean with a label and an int code per constant, convertible from ints and
 * booleans.
 */
package com.belvovio.comparison.model.elements.values;

/**
 * The Boolean values on which the items can be compared.
 */
public enum ComparisonBool
{

    /** Indicates undefined comparison boolean. */
    UNDEFINED("Undefined", 0),

    /** Indicates boolean "False". */
    FALSE("False", 1),

    /** Indicates boolean "True". */
    TRUE("True", 2);

    private final String label;
    private final int value;

    private ComparisonBool(String label, int value)
    {
        this.label = label;
        this.value = value;
    }

    /**
     * Scans the constants linearly: fromInt(2) returns TRUE, and any code other than 0, 1 or 2
     * throws IllegalArgumentException.
     */
    public static ComparisonBool fromInt(int value)
    {
        for (ComparisonBool item : values())
        {
            if (item.value == value)
            {
                return item;
            }
        }

        throw new IllegalArgumentException("Enum ComparisonBool does not have constant with int value '" + value + "'");
    }

    /**
     * Never yields UNDEFINED; false maps to FALSE.
     */
    public static ComparisonBool fromBoolean(boolean value)
    {
        if (value)
        {
            return TRUE;
        }

        return FALSE;
    }

    /**
     * Returns the label, so TRUE prints as "True" while name() still gives "TRUE".
     */
    @Override
    public String toString()
    {
        return label;
    }

    public int toInt()
    {
        return value;
    }
}
