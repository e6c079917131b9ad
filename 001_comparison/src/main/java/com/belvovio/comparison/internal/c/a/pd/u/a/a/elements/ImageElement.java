/*
 * Fixes the element kind to ElementInfo.IMAGE on a ResourceElement, so it gains only the lazily
 * created ElementStyle returned by getReference.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class ImageElement extends ResourceElement {
    public ImageElement(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.IMAGE, localObj);
    }
}
