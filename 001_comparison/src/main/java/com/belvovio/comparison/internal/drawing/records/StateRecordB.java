package com.belvovio.comparison.internal.drawing.records;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes.StateRecord;

/**
 * Id 52. All layout and behaviour come from StateRecord.
 */
final class StateRecordB extends StateRecord
{
    @Override
    public int getId() {
        return 52;
    }
}
