/*
 * Container of record type 61744, version 15, whose child list names types 61753 and 61738;
 * getRect and getStyle cast those children to RectRecord2 and ShapeStyle.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class RectangleRecord extends RecordContainer {
    private static final int[] CHILD_TYPES = {61753, Integer.MAX_VALUE, 61738, Integer.MAX_VALUE};

    public RectangleRecord() {
        super(BitOps.toUInt16(Integer.valueOf(61744), 9));
        getHeader().setVersion((byte) 15);
    }

    public RectRecord2 getRect() {
        // A child of another class makes this cast throw ClassCastException.
        return (RectRecord2) getChild(BitOps.toUInt16(61753, 9));
    }

    public ShapeStyle getStyle() {
        return (ShapeStyle) getChild(BitOps.toUInt16(61738, 9));
    }

    @Override
    protected int[] getChildTypes() {
        return RectangleRecord.CHILD_TYPES;
    }
}
