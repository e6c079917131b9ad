/*
 * Handle-list reader variant that reads and discards one raw long after the extended data and
 * before the reactor count.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;

public class HandleListLongReader extends HandleListObjectReader {
    public HandleListLongReader(SortentsTable page, int objectType, ObjectContext ctx) {
        super(page, objectType, ctx);
    }

    @Override
    protected void readExtraHeader() {
        this.readRowLong();
    }
}
