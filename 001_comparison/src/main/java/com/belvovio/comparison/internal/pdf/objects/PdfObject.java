/*
 * Base PDF value; createNull returns a new plain instance and resolve returns the object itself.
 */
package com.belvovio.comparison.internal.pdf.objects;

public class PdfObject implements PdfValue
{
    public static PdfObject createNull()
    {
        return new PdfObject();
    }

    @Override
    public final PdfObject resolve()
    {
        return this;
    }
}
