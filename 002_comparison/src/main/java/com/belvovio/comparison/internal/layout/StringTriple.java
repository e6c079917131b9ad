package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.util.StringUtils;

/**
 * A StringTriple represents a triple of values.
 *
 */
public final class StringTriple implements StyleSheet
{
    /**
     * The first value of a triple.
     */
    private String first;

    /**
     * The second value of a triple.
     */
    private String second;

    /**
     * The third value of a triple.
     */
    private String third;

    /**
     * Initializes a new instance of the StringTriple class.
     */
    public StringTriple(){
        // Fields start empty rather than null, so every getter returns a string until a setter is
        // called.
        first = StringUtils.EMPTY;
        second = StringUtils.EMPTY;
        third = StringUtils.EMPTY;
    }

    /**
     * Gets the first value of a triple.
     */
    @Override
    public final String getTitle()
    {
        // The title is held in the first slot.
        return first;
    }

    /**
     * Sets the first value of a triple.
     * @param value The first value of a triple.
     */
    @Override
    public final void setTitle(String value)
    {
        // Any value is stored as given, null included; a later getTitle returns exactly that
        // value.
        first = value;
    }

    /**
     * Gets the second value of a triple.
     */
    @Override
    public final String getAuthor()
    {
        // The author is held in the second slot.
        return second;
    }

    /**
     * Sets the second value of a triple.
     * @param value The second value of a triple.
     */
    @Override
    public final void setAuthor(String value)
    {
        // Any value is stored as given, null included.
        second = value;
    }

    /**
     * Gets the third value of a triple.
     */
    @Override
    public final String getKeywords()
    {
        // The keywords are held in the third slot.
        return third;
    }

    /**
     * Sets the third value of a triple.
     * @param value The third value of a triple.
     */
    @Override
    public final void setKeywords(String value)
    {
        // Any value is stored as given, null included.
        third = value;
    }
}
