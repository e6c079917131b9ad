package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Element of type COLUMN; all behaviour is inherited from DocumentStyles, and only the element
 * type is fixed here.
 */
public final class ColumnElement extends DocumentStyles {
    /**
     * Initializes a new instance of the ColumnElement class.
     *
     * @param localParent the parent content.
     * @param localObj    the underlying PDF object.
     */
    public ColumnElement(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.COLUMN, localObj);
    }
}
