/*
 * Handle-list reader variant that reads one extra bit after the reactor count and before the
 * object body begins.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;

public class HandleListFlagReader extends HandleListObjectReader {
    public HandleListFlagReader(SortentsTable page, int objectType, ObjectContext ctx) {
        super(page, objectType, ctx);
    }

    @Override
    protected void readExtraFlag() {
        // The bit is read only to move the stream forward; its value is not stored.
        this.readBit();
    }
}
