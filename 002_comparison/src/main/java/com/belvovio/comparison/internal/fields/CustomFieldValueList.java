/*
 * Exposes a NodeLookup of CustomFieldValue items as a raw java.util List, so ordinary list code
 * can iterate, size, read, append and remove by index. Each overridden List method forwards to a
 * typed counterpart, which calls the lookup. AbstractList operations that are not overridden here,
 * such as set or insert at an index, keep their default of throwing UnsupportedOperationException.
 */
package com.belvovio.comparison.internal.fields;

import java.util.AbstractList;
import java.util.Iterator;

public class CustomFieldValueList extends AbstractList
{
    private com.belvovio.comparison.internal.fields.runtime.collections.NodeLookup<CustomFieldValue> items;

    CustomFieldValueList()
    {
        // The default constructor backs the list with a new ObjectList.
        this.items = new com.belvovio.comparison.internal.fields.runtime.collections.ObjectList<CustomFieldValue>();
    }

    CustomFieldValueList(com.belvovio.comparison.internal.fields.runtime.collections.NodeLookup<CustomFieldValue> items)
    {
        // Keeps the given lookup itself, so adds and removes through this list act on the caller's
        // lookup.
        this.items = items;
    }

    @Override
    public Iterator<CustomFieldValue> iterator()
    {
    	return this.items.iterator();
    }

    public boolean addItem(CustomFieldValue newValue)
    {
    	this.items.add(newValue);
    	return true;
    }
    
    public CustomFieldValue getItem(int index)
    {
    	return this.items.get(index);
    }

    public CustomFieldValue removeItem(int index)
    {
    	// Reads the item before removeAt so it can still be returned once it is gone.
    	CustomFieldValue customFieldValue = this.items.get(index);
    	this.items.removeAt(index);
        return customFieldValue;
    }
    
    @Override
    public int size() {
    	return items.size();
    }
    
    @Override
    public Object remove(int index) {
        return removeItem(index);
    }
    
    @Override
    public Object get(int index) {
        return getItem(index);
    }
        
    @Override
    public boolean add(Object newValue) {
        // The cast is unchecked, so an argument that is not a CustomFieldValue fails with
        // ClassCastException before it reaches the lookup.
        return addItem((CustomFieldValue)newValue);
    }
}
