package com.belvovio.comparison.options.enums;

/**
 * Images inheritance type provides a specific types of images which need to be displayed in the result document after
 * comparison operation.
 */
public enum ImagesInheritance
{
    /**
     * Source images inheritance type. A result document will contain images from the source document.
     */
    SOURCE("Source"),

    /**
     * Target images inheritance type. A target result document will contain images from the target document.
     */
    TARGET("Target");

    // #region Fields

    private final String value;

    // #endregion

    // #region Constructors

    ImagesInheritance(String val)
    {
        this.value = val;
    }

    /**
     * @return The String representation of the current enum value
     */
    @Override
    public String toString()
    {
        // Returns the display text passed to the constructor, not the constant name, so SOURCE
        // prints as "Source". Use name() where the identifier itself is needed.
        return value;
    }
    // #endregion
}
