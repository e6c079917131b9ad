/*
 * Structure element for an inline frame: a FrameContainer whose constructor fixes the style node
 * to StyleNode.INLINE_FRAME and hands the annotation and PDF object to the base class unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**
 * <p>Frame element of the inline kind.</p>
 */
public final class InlineFrame extends FrameContainer
{
    public InlineFrame(AccessorAnnotation accessorAnnotation, PdfObject pdfObject)
    {
        super(accessorAnnotation, StyleNode.INLINE_FRAME, pdfObject);
    }
}
