/*
 * Extends the string-table layout by reading one more bit at the extra-bit hook, between the flag
 * bit and the last bit long, and dropping its value.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockTableEntityWithBit extends BlockTableEntityWithStrings {
    public BlockTableEntityWithBit(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
    }

    @Override
    protected void readExtraBit() {
        readBit();
    }
}
