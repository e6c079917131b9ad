/*
 * Mutable list of page-node lists backed by an ItemList, serving as the page-group collection of
 * StyleNode and WhipReader. Typed methods forward to the ItemList, and the Object-typed overrides
 * cast their arguments and call the typed ones. accept clears the list before giving it to the
 * visitor. createElement supplies new TextRecordData entries.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.PageGroupList;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.PageNodeList;
import com.belvovio.comparison.internal.core.engine.cad.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

class DwfPageGroupCollection implements PageGroupList
{
    private final ItemList<PageNodeList> items = new ItemList<PageNodeList>();

    @Override
    public final int size() 
    { 
        return items.size();
    }

    @Override
    public final boolean isReadOnly() 
    { 
        return false;
    }

    public final PageNodeList getAt(int index)     {
        return items.get_Item(index);
    }
    public final void setAt(int index, PageNodeList value)     {
        items.set_Item(index, value);
    }

    @Override
    public final void accept(NodeVisitor visitor)
    {
        // Clearing before the visit means groups stored by an earlier pass are gone when the
        // visitor sees the list.
        this.items.clear();
        visitor.visit(this);
    }

    @Override
    public final PageNodeList createElement()     {
        // Each call builds an empty TextRecordData and leaves it unattached to this list.
        return new TextRecordData();
    }

    @Override
    public final ItemIterator<PageNodeList> iterator()     {
        return items.iterator();
    }

    public final void add(PageNodeList item)     {
        items.addItem(item);
    }

    @Override
    public final void clear()     {
        items.clear();
    }

    public final boolean contains(PageNodeList item)     {
        return items.containsItem(item);
    }

    public final void copyTo(PageNodeList[] array,  int arrayIndex)     {
        items.copyToTArray(array, arrayIndex);
    }

    public final boolean remove(PageNodeList item)     {
        return items.removeItem(item);
    }

    public final int indexOf(PageNodeList item)     {
        return items.indexOf(item);
    }

    public final void insert(int index, PageNodeList item)     {
        items.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index)     {
        items.removeAt(index);
    }

    /**
     * Casting here turns a wrong-typed value into a ClassCastException instead of a mixed-type
     * list.
     */
    @Override
    public void set_Item(int index, Object value) { this.setAt(index, (PageNodeList)value); }
    @Override
    public Object get_Item(int index) { return this.getAt(index); }
    @Override
    public void insertItem(int index, Object value) { this.insert(index, (PageNodeList)value); }
    @Override
    public int indexOfItem(Object value) { return this.indexOf((PageNodeList)value); }
    @Override
    public boolean removeItem(Object value) { return this.remove((PageNodeList)value); }
    /**
     * The array must really be a PageNodeList[] at runtime, or the cast throws.
     */
    @Override
    public void copyToTArray(Object[] array, int index) { this.copyTo((PageNodeList[])array, index); }
    @Override
    public boolean containsItem(Object value) { return this.contains((PageNodeList)value); }
    @Override
    public void addItem(Object value) { this.add((PageNodeList)value); }
}
