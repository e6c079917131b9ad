/*
 * Mutable list of element-node lists backed by an ItemList, used as the element-group collection
 * of StyleNode and WhipReader. Typed methods forward to the ItemList, and the Object-typed
 * overrides cast and forward to them. accept clears the list and then passes it to the visitor.
 * New entries are made by createElementList as ContentSource instances.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.ElementGroupList;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.ElementNodeList;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

class ContextFactory implements ElementGroupList
{
    private final ItemList<ElementNodeList> items = new ItemList<ElementNodeList>();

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

    public final ElementNodeList getAt(int index)     {
        return items.get_Item(index);
    }
    public final void setAt(int index, ElementNodeList value)     {
        items.set_Item(index, value);
    }

    @Override
    public final void accept(NodeVisitor visitor)
    {
        // Emptying first means the visitor always receives an empty group list, whatever was
        // stored before.
        this.items.clear();
        visitor.visit(this);
    }

    @Override
    public final ElementNodeList createElementList()     {
        // Returns a fresh, empty ContentSource that is not added here; the caller decides whether
        // to add it.
        return new ContentSource();
    }

    @Override
    public final ItemIterator<ElementNodeList> iterator()     {
        return items.iterator();
    }

    public final void add(ElementNodeList item)     {
        items.addItem(item);
    }

    @Override
    public final void clear()     {
        items.clear();
    }

    public final boolean contains(ElementNodeList item)     {
        return items.containsItem(item);
    }

    public final void copyTo(ElementNodeList[] array,  int arrayIndex)     {
        items.copyToTArray(array, arrayIndex);
    }

    public final boolean remove(ElementNodeList item)     {
        return items.removeItem(item);
    }

    public final int indexOf(ElementNodeList item)     {
        return items.indexOf(item);
    }

    public final void insert(int index, ElementNodeList item)     {
        items.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index)     {
        items.removeAt(index);
    }

    /**
     * A value of another type fails the cast with ClassCastException before the list changes.
     */
    @Override
    public void set_Item(int index, Object value) { this.setAt(index, (ElementNodeList)value); }
    @Override
    public Object get_Item(int index) { return this.getAt(index); }
    @Override
    public void insertItem(int index, Object value) { this.insert(index, (ElementNodeList)value); }
    @Override
    public int indexOfItem(Object value) { return this.indexOf((ElementNodeList)value); }
    @Override
    public boolean removeItem(Object value) { return this.remove((ElementNodeList)value); }
    /**
     * Needs an array whose runtime type is ElementNodeList[] or a subtype, otherwise the cast
     * throws.
     */
    @Override
    public void copyToTArray(Object[] array, int index) { this.copyTo((ElementNodeList[])array, index); }
    @Override
    public boolean containsItem(Object value) { return this.contains((ElementNodeList)value); }
    @Override
    public void addItem(Object value) { this.add((ElementNodeList)value); }
}
