/*
 * Overrides the long-field hooks of the table-object base: read consumes one raw long without
 * keeping it, and write always emits a zero long in its place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;

public class AppIdTableObjectHandler extends CadTableObjectHandler {
    public AppIdTableObjectHandler(CadAppIdTableObject cadObject, int newHandle, ObjectContext context) {
        super(cadObject, newHandle, context);
    }

    @Override
    protected void readLongField() {
        readRowLong();
    }

    @Override
    protected void writeLongField() {
        Writer.writeRawLong(0L);
    }
}
