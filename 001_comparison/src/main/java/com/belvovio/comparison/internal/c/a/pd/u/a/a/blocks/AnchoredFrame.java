/*
 * Structure element for an anchored frame: a FrameContainer whose constructor fixes the style node
 * to StyleNode.ANCHORED_FRAME and passes the annotation and the backing PDF object to the base
 * class unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**
 *  <p>Frame element of the anchored kind.</p>
 */
public final class AnchoredFrame extends FrameContainer
{
    public AnchoredFrame(AccessorAnnotation accessorAnnotation, PdfObject pdfObject)
    {
        super(accessorAnnotation, StyleNode.ANCHORED_FRAME, pdfObject);
    }
}
