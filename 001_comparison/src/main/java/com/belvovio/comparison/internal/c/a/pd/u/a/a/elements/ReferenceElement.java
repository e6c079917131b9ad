package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Resource-backed element of type REFERENCE; its style is created on first use by
 * ResourceElement.getReference.
 */
public final class ReferenceElement extends ResourceElement {
    /**
     * Initializes a new instance of the ReferenceElement class.
     *
     * @param localParent the parent content.
     * @param localObj    the underlying PDF object.
     */
    public ReferenceElement(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.REFERENCE, localObj);
    }
}
