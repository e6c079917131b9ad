/*
 * Adds one flag bit after the first bit long: read drops its value and write emits false in its
 * place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockTableEntityWithFlag extends BlockTableEntityPlain {
    public BlockTableEntityWithFlag(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
    }

    @Override
    protected void readExtraFlag() {
        readBit();
    }

    @Override
    protected void writeExtraFlag() {
        Writer.writeBit(false);
    }
}
