/*
 * Holds a matched substring as the source text plus a start index and length, and builds the value
 * only when asked by slicing the text.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

public class Capture
{
    private String text;
    private int length;
    private int index;

    public int getIndex()
    {
        return index;
    }

    public int getLength()
    {
        return length;
    }

    public String getValue()
    {
        // Passes index and length to StringExtensions.substring; a null text gives
        // StringExtensions.Empty instead.
        return (text == null) ? StringExtensions.Empty : StringExtensions.substring(text,index, length);
    }

    @Override
    public String toString()
    {
        return getValue();
    }

    Capture(String text)
    {
        this(text, 0, 0);
    }

    Capture(String text, int index, int length)
    {
        this.text = text;
        this.index = index;
        this.length = length;
    }
}
