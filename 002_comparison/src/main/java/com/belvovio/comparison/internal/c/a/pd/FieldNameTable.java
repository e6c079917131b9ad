/*
 * Declares a field table that takes an existing dictionary and form, or, when built empty, sets
 * its order to a new DefaultOrder.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.engine.collections.DefaultOrder;
import com.belvovio.comparison.internal.c.a.pd.engine.core.Border3;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDictionary;

public final class FieldNameTable extends FieldTableBase {
    FieldNameTable(PdfDictionary dict, Border3 form) {
        super(dict, form);
    }

    public FieldNameTable() {
        super();
        order = new DefaultOrder();
    }

}
