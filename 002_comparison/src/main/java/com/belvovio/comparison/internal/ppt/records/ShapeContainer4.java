/*
 * Container with typed getters for a FlagRecord, an optional ImageData and a ShapeStyle, each
 * found among its children by record type.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;

public class ShapeContainer4 extends RecordContainer
{
    private static final int[] CHILD_TYPES;
    
    public ShapeContainer4() {
        super(BitOps.unboxToInt32(Integer.valueOf(61746), 9));
        // Sets header version 15 after the super constructor has fixed the type.
        this.getHeader().setVersion((byte)15);
    }
    
    public FlagRecord getFlagRecord() {
        return (FlagRecord)this.getChildByType(BitOps.toInt32(61755, 9));
    }
    
    public ImageData getOptionalRecord() {
        // Looks the child up by type alone, without the instance argument that PictureContainer2
        // and TextContainer pass; a child of that type that is not an ImageData yields null.
        final ByteDataRecord byteDataRecord = (ByteDataRecord)this.getChildByType(BitOps.toInt32(61762, 9));
        return (byteDataRecord instanceof ImageData) ? ((ImageData)byteDataRecord) : null;
    }
    
    public ShapeStyle getTrailer() {
        return (ShapeStyle)this.getChildByType(BitOps.toInt32(61738, 9));
    }
    
    @Override
    protected int[] getChildTypes() {
        return ShapeContainer4.CHILD_TYPES;
    }
    
    static {
        // Same layout as PictureContainer2, but with the FlagRecord type first.
        CHILD_TYPES = new int[] { 61755, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE };
    }
}
