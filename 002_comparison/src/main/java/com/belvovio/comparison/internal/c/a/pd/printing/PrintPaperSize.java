/*
 * Public wrapper that passes height, width and text form through to a PaperSize, either newly
 * created or supplied by code in this package.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.PaperSize;

public class PrintPaperSize
{
    PaperSize paperSize;

    public PrintPaperSize()
    { paperSize = new PaperSize(); }

    /**
     * Package-private, so wrapping an existing PaperSize stays inside this package.
     */
    PrintPaperSize(PaperSize value) { paperSize = value; }

    public int getHeight() { return paperSize.getHeight(); }

    public int getWidth() { return paperSize.getWidth(); }

    @Override
    public String toString()
    {
        return paperSize.toString();
    }
}
