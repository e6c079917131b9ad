/*
 * Wraps a data list element as a form field with type code 6, DataList in FormElementType.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLDataListElement;

public class DataListElement extends FormElement<HTMLDataListElement> {
    public DataListElement(HTMLDataListElement elm) {
        super(elm, 6);
    }
}
