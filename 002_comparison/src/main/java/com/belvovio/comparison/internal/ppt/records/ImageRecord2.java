/*
 * Container of record type 61745 whose child list names types 61754, 61762 and 61738, and which
 * gives typed access to its image and style children.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class ImageRecord2 extends RecordContainer {
    private static final int[] CHILD_TYPES =
            new int[]{61754, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE};

    public ImageRecord2() {
        getHeader().setRecordType(BitOps.toUInt16(61745, 9));
    }

    public ImageData getImage() {
        Record2 record = getChild(BitOps.toUInt16(61762, 9));
        return record instanceof ImageData ? (ImageData) record : null;
    }

    public ShapeStyle getStyle() {
        // Unlike getImage, this casts without an instanceof check, so a child of another class
        // throws ClassCastException.
        return (ShapeStyle) getChild(BitOps.toUInt16(61738, 9));
    }

    @Override
    protected int[] getChildTypes() {
        return ImageRecord2.CHILD_TYPES;
    }
}
