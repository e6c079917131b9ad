/*
 * Declares a final structure element that passes its parent and PDF object to StructureElement
 * with the kind fixed to ElementInfo.SPACER, adding nothing else.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class SpacerElement extends StructureElement {
    public SpacerElement(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.SPACER, localObj);
    }
}
