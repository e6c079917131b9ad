/*
 * Shared base for block-level structure elements. It sits on TextRecordData and always passes
 * AttributeKey.BLOCK as the attribute key, so each subclass supplies only the annotation, its own
 * style node and the PDF object.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.AttributeKey;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.StyleNode;
import com.belvovio.comparison.internal.c.a.pd.tagged.structure.elements.TextRecordData;

/**
 * <p>Base class for block-level structure elements.</p>
 */
public abstract class BlockElement extends TextRecordData
{
    /**
     * Package-private, so only classes in this package can extend it directly.
     */
    BlockElement(AccessorAnnotation accessorAnnotation, StyleNode styleNode, PdfObject pdfObject)
    {
        super(accessorAnnotation, styleNode, pdfObject, AttributeKey.BLOCK);
    }
}
