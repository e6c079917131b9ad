/*
 * Mutable list of page nodes backed by an ItemList, produced by DwfPageGroupCollection. Typed
 * methods forward to the ItemList, and the Object-typed overrides cast and call them. accept
 * empties the list before handing it to the visitor, and createElement supplies new
 * RenderingSettings nodes.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.PageNode;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.PageNodeList;
import com.belvovio.comparison.internal.core.engine.cad.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

class TextRecordData implements PageNodeList
{
    @Override
    public final boolean isEmpty() 
    { 
        // size cannot be negative, so this holds only at zero.
        return this.size() <= 0;
    }

    private final ItemList<PageNode> items = new ItemList<PageNode>();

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

    public final PageNode getAt(int index)     {
        return items.get_Item(index);
    }
    public final void setAt(int index, PageNode value)     {
        items.set_Item(index, value);
    }

    @Override
    public final void accept(NodeVisitor visitor)
    {
        // Items from an earlier pass are dropped here, before the visitor gets the list.
        this.items.clear();
        visitor.visit(this);
    }

    @Override
    public final PageNode createElement()     {
        // Returns a new RenderingSettings that is not added to this list.
        return new RenderingSettings();
    }

    @Override
    public final ItemIterator<PageNode> iterator()     {
        return items.iterator();
    }

    public final void add(PageNode item)     {
        items.addItem(item);
    }

    @Override
    public final void clear()     {
        items.clear();
    }

    public final boolean contains(PageNode item)     {
        return items.containsItem(item);
    }

    public final void copyTo(PageNode[] array,  int arrayIndex)     {
        items.copyToTArray(array, arrayIndex);
    }

    public final boolean remove(PageNode item)     {
        return items.removeItem(item);
    }

    public final int indexOf(PageNode item)     {
        return items.indexOf(item);
    }

    public final void insert(int index, PageNode item)     {
        items.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index)     {
        items.removeAt(index);
    }

    /**
     * A value that is not a PageNode throws ClassCastException before the list changes.
     */
    @Override
    public void set_Item(int index, Object value) { this.setAt(index, (PageNode)value); }
    @Override
    public Object get_Item(int index) { return this.getAt(index); }
    @Override
    public void insertItem(int index, Object value) { this.insert(index, (PageNode)value); }
    @Override
    public int indexOfItem(Object value) { return this.indexOf((PageNode)value); }
    @Override
    public boolean removeItem(Object value) { return this.remove((PageNode)value); }
    /**
     * The array's runtime type must be PageNode[] or a subtype, or the cast throws.
     */
    @Override
    public void copyToTArray(Object[] array, int index) { this.copyTo((PageNode[])array, index); }
    @Override
    public boolean containsItem(Object value) { return this.contains((PageNode)value); }
    @Override
    public void addItem(Object value) { this.add((PageNode)value); }
}
