/*
 * Mutable list of element nodes backed by an ItemList and exposed through the ElementNodeList
 * interface. The typed methods forward straight to the ItemList. The Object-typed overrides at the
 * end cast their arguments and forward to the typed methods. accept empties the list before
 * handing it to the visitor, so each visit starts from zero entries and anything added earlier is
 * dropped.
 */
package com.belvovio.comparison.internal.core.engine.cad.fileformats.dwf;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.ElementNode;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.ElementNodeList;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.dwfwhip.NodeVisitor;
import com.belvovio.comparison.internal.core.engine.cad.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

class ContentSource implements ElementNodeList
{
    @Override
    public final boolean isEmpty() 
    { 
        // size never goes below zero, so this is true only when the list holds no items.
        return this.size() <= 0;
    }

    private final ItemList<ElementNode> items = new ItemList<ElementNode>();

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

    public final ElementNode getAt(int index)     {
        return items.get_Item(index);
    }
    public final void setAt(int index, ElementNode value)     {
        items.set_Item(index, value);
    }

    @Override
    public final void accept(NodeVisitor visitor)
    {
        // Clearing before the visit keeps repeated visits from piling up entries left by earlier
        // passes.
        this.items.clear();
        visitor.visit(this);
    }

    @Override
    public final ElementNode createElement()     {
        // Each call returns a new LayoutRenderer, which is not added to this list.
        return new LayoutRenderer();
    }

    @Override
    public final ItemIterator<ElementNode> iterator()     {
        return items.iterator();
    }

    public final void add(ElementNode item)     {
        items.addItem(item);
    }

    @Override
    public final void clear()     {
        items.clear();
    }

    public final boolean contains(ElementNode item)     {
        return items.containsItem(item);
    }

    public final void copyTo(ElementNode[] array,  int arrayIndex)     {
        items.copyToTArray(array, arrayIndex);
    }

    public final boolean remove(ElementNode item)     {
        return items.removeItem(item);
    }

    public final int indexOf(ElementNode item)     {
        return items.indexOf(item);
    }

    public final void insert(int index, ElementNode item)     {
        items.insertItem(index, item);
    }

    @Override
    public final void removeAt(int index)     {
        items.removeAt(index);
    }

    /**
     * Casts, then delegates; a value that is not an ElementNode throws ClassCastException before
     * the list is touched.
     */
    @Override
    public void set_Item(int index, Object value) { this.setAt(index, (ElementNode)value); }
    @Override
    public Object get_Item(int index) { return this.getAt(index); }
    @Override
    public void insertItem(int index, Object value) { this.insert(index, (ElementNode)value); }
    @Override
    public int indexOfItem(Object value) { return this.indexOf((ElementNode)value); }
    @Override
    public boolean removeItem(Object value) { return this.remove((ElementNode)value); }
    /**
     * The array cast checks the runtime type: an Object[] that is not really an ElementNode[]
     * throws ClassCastException.
     */
    @Override
    public void copyToTArray(Object[] array, int index) { this.copyTo((ElementNode[])array, index); }
    @Override
    public boolean containsItem(Object value) { return this.contains((ElementNode)value); }
    @Override
    public void addItem(Object value) { this.add((ElementNode)value); }
}
