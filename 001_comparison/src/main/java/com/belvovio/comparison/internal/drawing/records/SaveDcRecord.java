package com.belvovio.comparison.internal.drawing.records;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes.StateRecord;

final class SaveDcRecord extends StateRecord
{
    /**
     * Only the id is set here; data and playback come from StateRecord.
     */
    @Override
    public int getId()
    {
        return 28;
    }
}
