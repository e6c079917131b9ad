/*
 * Record that passes 0x0436, run through TypeChecks.convertInt, to its FloatSize base.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class EmbedRecord extends FloatSize {
    public EmbedRecord() {
        super(TypeChecks.convertInt(0x0436, 9));
    }
}
