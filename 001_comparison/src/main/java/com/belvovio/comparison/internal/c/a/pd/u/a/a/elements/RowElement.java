/*
 * Declares a final element that passes its parent and PDF object to DocumentStyles with the kind
 * fixed to ElementInfo.ROW, nothing more.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

public final class RowElement extends DocumentStyles {
    public RowElement(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.ROW, localObj);
    }
}
