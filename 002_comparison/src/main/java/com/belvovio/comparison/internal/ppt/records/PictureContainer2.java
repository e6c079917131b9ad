/*
 * Container that looks up its FloatRecord, an optional ImageData child and a ShapeStyle child,
 * each by record type.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;

public class PictureContainer2 extends RecordContainer
{
    private static final int[] CHILD_TYPES;
    
    public PictureContainer2() {
        super(BitOps.unboxToInt32(Integer.valueOf(61742), 9));
    }
    
    public FloatRecord getPicture() {
        return (FloatRecord)this.getChildByType(BitOps.toInt32(61751, 9));
    }
    
    public ImageData getOptionalRecord() {
        // Finds the child of type 61762 with instance 1 and returns it only if it is an ImageData,
        // otherwise null.
        final Record2 child = this.findChild(BitOps.unboxToInt32(Integer.valueOf(61762), 9), (short)1);
        return (child instanceof ImageData) ? ((ImageData)child) : null;
    }
    
    public ShapeStyle getTrailer() {
        return (ShapeStyle)this.getChildByType(BitOps.toInt32(61738, 9));
    }
    
    @Override
    protected int[] getChildTypes() {
        return PictureContainer2.CHILD_TYPES;
    }
    
    static {
        // Pairs each record type with a second value; the 61762 entry carries 1, the same instance
        // that getOptionalRecord asks for.
        CHILD_TYPES = new int[] { 61751, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE };
    }
}
