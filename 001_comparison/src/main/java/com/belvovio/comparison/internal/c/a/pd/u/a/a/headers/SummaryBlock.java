/*
 * Summary structure element: an InlineContainer whose constructor fixes the style node to
 * StyleNode.SUMMARY and hands the annotation and PDF object to the base class unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.headers;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**
 * <p>Represents a <i>Summary Block</i> element.</p>*/
public final class SummaryBlock extends InlineContainer
{
    public SummaryBlock(AccessorAnnotation docAttribute, PdfObject pdfObject)
    {
        super(docAttribute, StyleNode.SUMMARY, pdfObject);
    }
}
