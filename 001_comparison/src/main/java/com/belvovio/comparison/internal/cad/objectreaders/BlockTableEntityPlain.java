/*
 * Uses the base block table layout with no added fields; BlockTableEntityWithFlag builds on it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

public class BlockTableEntityPlain extends BlockTableEntityBase {
    public BlockTableEntityPlain(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
    }
}
