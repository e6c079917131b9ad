package com.belvovio.comparison.options.enums;

/**
 * Represent mode which used to calculate coordinates for comparison result.
 */
public enum CalculateCoordinatesModeEnumeration
{
    /**
     * The source.
     */
	SOURCE("SOURCE"),
    /**
     * The target.
     */
	TARGET("TARGET"),

    /**
     * The result.
     */
	RESULT("RESULT");

    private final String value;
    CalculateCoordinatesModeEnumeration(String value)
    {
        this.value = value;
    }

    /**
     * Returns the stored label, which equals name() for every constant here, so
     * valueOf(toString()) round-trips.
     */
    @Override
    public String toString()
    {
        return value;
    }
}
