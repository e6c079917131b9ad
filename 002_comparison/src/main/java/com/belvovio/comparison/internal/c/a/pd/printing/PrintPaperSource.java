/*
 * Wraps a PaperSource created at construction and uses that object's text form as its own.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.PaperSource;

public class PrintPaperSource
{
    PaperSource paperSource = new PaperSource();

    @Override
    public String toString()
    {
        return paperSource.toString();
    }
}
