/*
 * Typed list of ShapeSegment items over CollectionBase; indexed access through the base class also
 * returns ShapeSegment.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.collections.CollectionBase;

public class SegmentList extends CollectionBase {
    /**
     * Package-private constructor, so only code in this package creates lists.
     */
    SegmentList() {
    }

    public final void add(ShapeSegment item)  {
    	getInnerList().addItem(item);
    }

    public final ShapeSegment get(int index) {
        // The cast fails if the inner list holds something that is not a ShapeSegment.
        return (ShapeSegment) getInnerList().get_Item(index);
    }
    
    @Override
    public Object get_Item(int index)
    {
    	return get(index);
    }
}
