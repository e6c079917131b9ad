package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Element of type FOOTER; all behaviour is inherited from TextRecordData, and only the element
 * type is fixed here.
 */
public final class FooterElement extends TextRecordData {
    /**
     * Initializes a new instance of the FooterElement class.
     *
     * @param localParent the parent content.
     * @param localObj    the underlying PDF object.
     */
    public FooterElement(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.FOOTER, localObj);
    }
}
