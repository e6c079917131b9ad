/*
 * Container of record type 61743, version 0xF, whose child list names types 61752 and 61738;
 * getPoint and getStyle return those children cast to PointRecord and ShapeStyle.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class PathRecord extends RecordContainer {
    private static final int[] CHILD_TYPES = {61752, Integer.MAX_VALUE, 61738, Integer.MAX_VALUE};

    public PathRecord() {
        super(BitOps.toUInt16(Integer.valueOf(61743), 9));
        getHeader().setVersion((byte) 0xF);
    }

    public PointRecord getPoint() {
        // A child of another class makes this cast throw ClassCastException.
        return (PointRecord) getChild(BitOps.toUInt16(61752, 9));
    }

    public ShapeStyle getStyle() {
        return (ShapeStyle) getChild(BitOps.toUInt16(61738, 9));
    }

    @Override
    protected int[] getChildTypes() {
        return PathRecord.CHILD_TYPES;
    }
}
