/*
 * Reads a table style whose text comes from readVersionedText and whose handle references come
 * from a separate handle stream. read sets up that stream before the base read. Every base handle
 * read, from the soft owner to the cell text-style handles, then draws from it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.cad.engine.impl.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;

public class TableStyleReaderV2 extends TableStyleReader
{
    public TableStyleReaderV2(CadTableStyle tableStyle, int offset, ObjectContext context)
    {
        super(tableStyle, offset, context);
    }

    @Override
    public void read()
    {
        // Must run before super.read, because the base read fetches the soft-owner handle right
        // after the flags.
        initHandleStream();
        super.read();
        
    }

    @Override
    public String readText()
    {
        return readVersionedText();
    }

    /*
     * Handle references come from the separate handle stream.
     */
    @Override
    public CadHandleInfo readHandleReference()
    {
        return getHandleStream().readNextHandle();
    }
}
