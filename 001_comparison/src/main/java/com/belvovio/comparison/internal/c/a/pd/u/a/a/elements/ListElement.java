/*
 * Declares a final element that passes its parent and PDF object to TextRecordData with the kind
 * fixed to ElementInfo.LIST, nothing more.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class ListElement extends TextRecordData {
    public ListElement(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.LIST, localObj);
    }
}
