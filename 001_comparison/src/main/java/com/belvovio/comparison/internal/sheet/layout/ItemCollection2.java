package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.util.common.collections.ContinuationWriter;

///<summary>A list of pivot field indexes.</summary>
class ItemCollection2 extends BaseList
{
    ///<summary>Gets the item at the specified index.</summary>
    public PivotFieldIndex getItem(int rowIndex)
    {
        return items.get(rowIndex);
    }

    ///<summary>Adds new value.</summary>
    void addItem(PivotFieldIndex elem)
    {
    	ContinuationWriter.add(items, elem);
    }

    @Override
    public Object get(int i) 
    {
    	// The untyped accessor delegates, so both accessors return the same element of items.
    	return getItem(i);
    }
}
