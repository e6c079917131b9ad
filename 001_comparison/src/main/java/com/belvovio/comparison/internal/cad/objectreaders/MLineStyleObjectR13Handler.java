/*
 * Adds a single bit after the reactor count to the base multiline style layout; read consumes it
 * without keeping its value, and write always emits false in its place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;

public class MLineStyleObjectR13Handler extends MLineStyleObjectHandler {
    public MLineStyleObjectR13Handler(CadMLineStyleObject cadObject, int newHandle, ObjectContext context) {
        super(cadObject, newHandle, context);
    }

    @Override
    protected void readFlagBit() {
        readBit();
    }

    @Override
    protected void writeFlagBit() {
        Writer.writeBit(false);
    }
}
