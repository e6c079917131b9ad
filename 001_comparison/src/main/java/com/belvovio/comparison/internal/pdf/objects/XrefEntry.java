/*
 * Reference entry carrying an offset and generation, plus the referenced object in value;
 * dictionaries and arrays substitute getValue for it on lookup.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Indirect reference
 */
public class XrefEntry extends PdfObject
{
    private PdfNumber offset;

    public final PdfNumber getOffset()
    {
        return offset;
    }

    public final void setOffset(PdfNumber value)
    {
        offset = value;
    }

    /**
     *  Generation number
     */
    private PdfNumber generation;

    public final PdfNumber getGeneration()
    {
        return generation;
    }

    public final void setGeneration(PdfNumber value)
    {
        generation = value;
    }

    private PdfObject value;

    public final PdfObject getValue()
    {
        return value;
    }

    public final void setValue(PdfObject value)
    {
        this.value = value;
    }

    public XrefEntry(PdfObject obj)
    {
        setValue(obj);
    }

    /**
     * The long arguments widen to float, so both numbers are float-backed and toString reads them
     * back through getInt's rounding; value stays null until setValue.
     */
    public XrefEntry(long offset, long generation)
    {
        setValue(null);
        setOffset(new PdfNumber(offset));
        setGeneration(new PdfNumber(generation));
    }

    @Override
    public String toString()
    {
        // An entry with offset 12 and generation 0 prints as "12 0 R".
        return StringUtil.format("{0} {1} R", getOffset().getInt(), getGeneration().getInt());
    }

}
