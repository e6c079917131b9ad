/*
 * Caption structure element: an InlineContainer whose constructor fixes the style node to
 * StyleNode.CAPTION and hands the annotation and PDF object to the base class unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.headers;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**<p>Represents a <i>Caption Block</i> element.</p>*/
public final class CaptionBlock extends InlineContainer
{
    public CaptionBlock(AccessorAnnotation docAttribute, PdfObject pdfObject)
    {
        super(docAttribute, StyleNode.CAPTION, pdfObject);
    }
}
