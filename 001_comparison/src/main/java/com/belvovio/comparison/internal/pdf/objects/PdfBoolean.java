/*
 * Wraps a boolean value; the constructor is private, so instances come only from createTrue and
 * createFalse.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.system.array.FlagConverter;

public class PdfBoolean extends PdfObject
{
    private boolean value;

    private PdfBoolean(boolean value)
    {
        setValue(value);
    }

    /**
     * Each call makes a new instance, so compare values with getValue rather than by reference.
     */
    public static PdfBoolean createTrue()
    {
        return new PdfBoolean(true);
    }

    public static PdfBoolean createFalse()
    {
        return new PdfBoolean(false);
    }

    public final boolean getValue()
    {
        return value;
    }

    private void setValue(boolean value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return FlagConverter.booleanToString(getValue());
    }

}
