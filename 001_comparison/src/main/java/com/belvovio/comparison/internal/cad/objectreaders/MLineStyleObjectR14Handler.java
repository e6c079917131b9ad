/*
 * Adds a raw long before the reactor count to the base multiline style layout; read consumes it
 * without keeping its value, and write always emits a zero long in its place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;

public class MLineStyleObjectR14Handler extends MLineStyleObjectHandler {
    public MLineStyleObjectR14Handler(CadMLineStyleObject cadObject, int newHandle, ObjectContext context) {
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
