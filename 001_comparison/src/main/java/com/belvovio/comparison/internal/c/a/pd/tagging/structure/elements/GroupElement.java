/*
 * Defines the final structure element type for StyleNode.GROUP nodes. Its constructor only
 * forwards the tag tree and raw value to ElementBase.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagging.TagTree;

public final class GroupElement extends ElementBase {
    public GroupElement(TagTree context, PdfObject mcidOrObject) {
        super(context, com.belvovio.comparison.internal.c.a.pd.tagging.structure.StyleNode.GROUP, mcidOrObject);
    }
}
