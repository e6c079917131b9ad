/*
 * List structure element: an InlineContainer whose constructor fixes the style node to
 * StyleNode.LIST and passes the annotation and PDF object to the base class unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.headers;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/** <p>Represents a <i>List Block</i> element.</p>*/
public final class ListBlock extends InlineContainer
{
    public ListBlock(AccessorAnnotation docAttribute, PdfObject pdfObject)
    {
        super(docAttribute, StyleNode.LIST, pdfObject);
    }
}
