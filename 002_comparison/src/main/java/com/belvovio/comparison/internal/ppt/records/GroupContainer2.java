/*
 * Record container with typed lookups for a BoundsRecord child and a ContainerRecord2 child, each
 * located by its record type.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;

public class GroupContainer2 extends RecordContainer
{
    /**
     * Handed to RecordContainer through getChildTypes; its entries come in pairs of a record type
     * and a second value.
     */
    private static final int[] CHILD_TYPES;
    
    public GroupContainer2() {
        super(BitOps.unboxToInt32(Integer.valueOf(61733), 9));
    }
    
    public GroupContainer2(final int n) {
        super(BitOps.unboxToInt32(Integer.valueOf(61733), 9));
        // Sets the header instance after the super constructor has fixed the record type; n is
        // narrowed to short, so values outside the short range wrap.
        super.header.setInstance((short)n);
    }
    
    public BoundsRecord getBounds() {
        return (BoundsRecord)this.getChildByType(BitOps.toInt32(61736, 9));
    }
    
    public ContainerRecord2 getChild() {
        return (ContainerRecord2)this.getChildByType(BitOps.toInt32(61756, 9));
    }
    
    @Override
    protected int[] getChildTypes() {
        return GroupContainer2.CHILD_TYPES;
    }
    
    static {
        // Lists the bounds type before the ContainerRecord2 type, each paired with
        // Integer.MAX_VALUE.
        CHILD_TYPES = new int[] { 61736, Integer.MAX_VALUE, 61756, Integer.MAX_VALUE };
    }
}
