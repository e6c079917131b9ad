package com.belvovio.comparison.internal.mail;

/**
 * Label-numeric pair exposing a label and an underlying integer
 */
public class LabeledValue
{
    // region Properties
    /**
     * Option label
     */
    private String label;

    /**
     * Underlying option value
     */
    private int value;

    /**
     * Option label
     * @return label
     */
    public final String getLabel()
    {
        return label;
    }

    /**
     * Underlying option value
     * @return value
     */
    public final int getValue()
    {
        return value;
    }
    // endregion

    // region Methods
    /**
     * Returns a string that represents the current object
     * @return A string that represents the current object
     */
    @Override
    public String toString()
    {
        return getLabel() + ": " + getValue();
    }
    // endregion
}
