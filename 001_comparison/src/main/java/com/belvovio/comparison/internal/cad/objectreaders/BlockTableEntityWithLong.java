/*
 * Adds a raw long before the first bit long: read drops its value and write emits 0 in the same
 * position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockTableEntityWithLong extends BlockTableEntityBase {
    public BlockTableEntityWithLong(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
    }

    @Override
    protected void readExtraLong() {
        readRowLong();
    }

    @Override
    protected void writeExtraLong() {
        Writer.writeRowLong(0L);
    }
}
