/*
 * Public wrapper that passes margin values, equality and hashing through to an internal Margins
 * instance.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.Margins;

public class PrinterMargins
{
    Margins margins;

    public PrinterMargins()
    { margins = new Margins(); }

    PrinterMargins(Margins value) { margins = value; }

    @Override
    public boolean equals(Object obj)
    {
        // Another PrinterMargins is unwrapped, so two wrappers compare by their Margins; any other
        // object goes to Margins.equals unchanged.
        if (obj instanceof PrinterMargins) obj = ((PrinterMargins) obj).margins;
        return margins.equals(obj);
    }

    @Override
    public int hashCode()
    {
        // Hashing is delegated in the same way, so equal wrappers share a hash whenever Margins
        // keeps that contract.
        return margins.hashCode();
    }

    public int getBottom()
    {
        return margins.getBottom();
    }

    public int getLeft()
    {
        return margins.getLeft();
    }

    public int getRight()
    {
        return margins.getRight();
    }

    public int getTop()
    {
        return margins.getTop();
    }
}
