package com.belvovio.comparison.internal.mail;

/**
 * Text range
 */
public class TextRange
{
    private int start; private int end;

    /**
     * Sets the start position.
     * 
     * @param value Start position
     */
    public final void setStart(int value)
    {
        start = value;
    }

    /**
     * Sets the end position.
     * 
     * @param value End position
     */
    public final void setEnd(int value)
    {
        end = value;
    }
    private int length;

    /**
     * Length of text range
     * 
     * @return The length
     */
    public final int getLength()
    {
        return length;
    }

    /**
     * Sets the length of text range
     * 
     * @param value The length
     */
    public final void setLength(int value)
    {
        length = value;
    }
}
