/*
 * Container with typed getters for an OptionsRecord, an ImageData of instance 1 and a ShapeStyle,
 * each found among its children by record type.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;

public class TextContainer extends RecordContainer
{
    private static final int[] CHILD_TYPES;
    
    public TextContainer() {
        super(BitOps.unboxToInt32(Integer.valueOf(61741), 9));
        // Header version 15 is set after the super constructor has fixed the record type.
        this.getHeader().setVersion((byte)15);
    }
    
    public OptionsRecord getOptions() {
        return (OptionsRecord)this.getChildByType(BitOps.toInt32(61750, 9));
    }
    
    public ImageData getOptionalRecord() {
        // Returns null when the instance-1 child is missing or is not an ImageData; instances 2
        // and 3 of the same type have no getter.
        final Record2 child = this.findChild(BitOps.unboxToInt32(Integer.valueOf(61762), 9), (short)1);
        return (child instanceof ImageData) ? ((ImageData)child) : null;
    }
    
    public ShapeStyle getShapeStyle() {
        return (ShapeStyle)this.getChildByType(BitOps.toInt32(61738, 9));
    }
    
    @Override
    protected int[] getChildTypes() {
        return TextContainer.CHILD_TYPES;
    }
    
    static {
        // The 61762 type appears three times, paired with 1, 2 and 3.
        CHILD_TYPES = new int[] { 61750, Integer.MAX_VALUE, 61762, 1, 61762, 2, 61762, 3, 61738, Integer.MAX_VALUE };
    }
}
