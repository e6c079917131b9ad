/*
 * Structure element for an inline shape: a Shape2 subclass whose only behaviour is fixing its
 * style node to StyleNode.INLINE_SHAPE, with the annotation and PDF object going to the base class
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**
 * <p>Shape element of the inline kind.</p>
 */
public final class InlineShape extends Shape2
{
    public InlineShape(AccessorAnnotation accessorAnnotation, PdfObject pdfObject)
    {
        super(accessorAnnotation, StyleNode.INLINE_SHAPE, pdfObject);
    }
}
