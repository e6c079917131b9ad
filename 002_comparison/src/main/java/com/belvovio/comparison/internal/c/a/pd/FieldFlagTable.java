/*
 * Declares a field table that takes an existing dictionary and form, or, when built empty, sets
 * its order to a ClearStateOp.Order made with true.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.engine.collections.ClearStateOp;
import com.belvovio.comparison.internal.c.a.pd.engine.core.Border3;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDictionary;

public final class FieldFlagTable extends FieldTableBase {
    FieldFlagTable(PdfDictionary dict, Border3 form) {
        super(dict, form);
    }

    public FieldFlagTable() {
        super();
        order = new ClearStateOp.Order(true);
    }

}
