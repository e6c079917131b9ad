/*
 * Fixes the element kind to ElementInfo.FORM_BOX on a ResourceElement, gaining only its lazily
 * created ElementStyle from getReference.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class FormBox extends ResourceElement {
    public FormBox(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.FORM_BOX, localObj);
    }
}
