/*
 * Container record of type 61739, version 0xF, with typed getters that find children by record
 * type and, for the 61762 records, by instance 1, 2 or 3.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.bits.BitOps;

public class ShapeContainer3 extends RecordContainer {
    // pairs of child record type and instance
    private static final int[] childTypes = {61748, Integer.MAX_VALUE, 61759, Integer.MAX_VALUE, 61762, 1, 61762, 2, 61762,
            3, 61738, Integer.MAX_VALUE};

    public ShapeContainer3() {
        getHeader().setType(BitOps.toUInt16(61739, 9));
        getHeader().setVersion((byte) 0xf);
    }

    public ShapeFlags getShapeFlags() {
        // The cast passes null through when no child matches, but throws if the matching child is
        // of another class.
        return (ShapeFlags) findChildByType(BitOps.toUInt16(61748, 9));
    }

    public PlaceholderGroup getPlaceholderGroup() {
        return (PlaceholderGroup) findChildByType(BitOps.toUInt16(61759, 9));
    }

    public ImageData getFirstAtom() {
        // The child is cast to ByteDataRecord first and returned only if it is also an ImageData,
        // otherwise null; getSecondAtom and getThirdAtom do the same for instances 2 and 3.
        ByteDataRecord before = (ByteDataRecord) findChild(BitOps.toUInt16(Integer.valueOf(61762), 9), (short) 1);
        return (before instanceof ImageData) ? (ImageData) before : null;
    }

    public ImageData getSecondAtom() {
        ByteDataRecord before = (ByteDataRecord) findChild(BitOps.toUInt16(Integer.valueOf(61762), 9), (short) 2);
        return (before instanceof ImageData) ? (ImageData) before : null;
    }

    public ImageData getThirdAtom() {
        ByteDataRecord before = (ByteDataRecord) findChild(BitOps.toUInt16(Integer.valueOf(61762), 9), (short) 3);
        return (before instanceof ImageData) ? (ImageData) before : null;
    }

    public ShapeStyle getFooterAtom() {
        return (ShapeStyle) findChildByType(BitOps.toUInt16(61738, 9));
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
