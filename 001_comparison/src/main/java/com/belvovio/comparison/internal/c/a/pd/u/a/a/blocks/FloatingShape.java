/*
 * Structure element for a floating shape: a Shape2 subclass whose only behaviour is fixing its
 * style node to StyleNode.FLOATING_SHAPE, with the annotation and PDF object going to the base
 * class unchanged.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;

/**
 * <p>Shape element of the floating kind.</p>
 */
public final class FloatingShape extends Shape2
{
    public FloatingShape(AccessorAnnotation accessorAnnotation, PdfObject pdfObject)
    {
        super(accessorAnnotation, StyleNode.FLOATING_SHAPE, pdfObject);
    }
}
