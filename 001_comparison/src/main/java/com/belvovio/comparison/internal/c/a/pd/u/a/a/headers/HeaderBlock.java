/*
 * Header structure element: an InlineContainer with style node StyleNode.HEADER that also
 * implements BlockHost by returning itself. Code that holds a BlockHost therefore gets this same
 * header as its TextRecordData block.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.headers;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.elements.TextRecordData;

/**
 * <p>Represents a <i>Header Block</i> element.</p>*/
public final class HeaderBlock extends InlineContainer implements BlockHost
{
    public HeaderBlock(AccessorAnnotation docAttribute, PdfObject pdfObject)
    {
        super(docAttribute, StyleNode.HEADER, pdfObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final TextRecordData getBlock()
    {
        // There is no separate backing element; the header is its own block.
        return this;
    }
}
