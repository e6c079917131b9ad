/*
 * Structure element for a floating frame: a FrameContainer whose constructor fixes the style node
 * to StyleNode.FLOATING_FRAME and passes the annotation and the backing PDF object to the base
 * class unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**
 * <p>Frame element of the floating kind.</p>
 */
public final class FloatingFrame extends FrameContainer
{
    public FloatingFrame(AccessorAnnotation accessorAnnotation, PdfObject pdfObject)
    {
        super(accessorAnnotation, StyleNode.FLOATING_FRAME, pdfObject);
    }
}
