/*
 * Shape container that looks up its type-61762 children by index and returns them as
 * ByteDataRecord.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class GroupRecord extends ShapeRecord {
    private static final int[] CHILD_TYPES = {61762, Integer.MAX_VALUE};

    public ByteDataRecord getByteData(int index) {
        // The index is narrowed to short, so 65536 wraps to 0; a result that is not a
        // ByteDataRecord gives null.
        Record2 record = findChild(BitOps.toUInt16(Integer.valueOf(61762), 9), (short) index);
        return record instanceof ByteDataRecord ? (ByteDataRecord) record : null;
    }

    @Override
    protected int[] getChildTypes() {
        return GroupRecord.CHILD_TYPES;
    }
}
