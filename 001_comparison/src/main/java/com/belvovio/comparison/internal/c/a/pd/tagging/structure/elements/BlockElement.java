/*
 * Defines the structure element for StyleNode.BLOCK nodes. Its constructor passes the tag tree and
 * the raw MCID-or-object value straight to ElementBase.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagging.TagTree;

public class BlockElement extends ElementBase {
    public BlockElement(TagTree context, PdfObject mcidOrObject) {
        super(context, com.belvovio.comparison.internal.c.a.pd.tagging.structure.StyleNode.BLOCK, mcidOrObject);
    }
}
