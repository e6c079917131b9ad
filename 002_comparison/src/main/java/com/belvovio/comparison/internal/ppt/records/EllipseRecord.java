/*
 * Container of record type 61758 with version 0xF and instance 1, whose child list admits records
 * of type 61762, the type ByteDataRecord uses.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class EllipseRecord extends RecordContainer {
    private static final int[] CHILD_TYPES = {61762, Integer.MAX_VALUE};

    public EllipseRecord() {
        super(BitOps.toUInt16(Integer.valueOf(61758), 9));
        getHeader().setVersion((byte) 0xF);
        getHeader().setInstance((short) 1);
    }

    @Override
    protected int[] getChildTypes() {
        return EllipseRecord.CHILD_TYPES;
    }
}
