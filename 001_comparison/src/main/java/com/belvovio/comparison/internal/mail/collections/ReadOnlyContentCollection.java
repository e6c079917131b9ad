/*
 * Holds ContextFactory items behind a typed collection interface and an Object-based one. The
 * Object methods cast and forward to the typed ones, and those forward to a private ElementList.
 * Because isReadOnly returns true, every add, remove and clear stops at its guard, so nothing this
 * class exposes can fill the list. It stays empty unless a subclass makes isReadOnly return false.
 */
package com.belvovio.comparison.internal.mail.collections;

import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.ReadOnlyCollectionException;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.ObjectIterator;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.ObjectCollection;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.TypedIterator;

import java.util.Iterator;

/** 
 Read-only collection of {@link ContextFactory} items; adding, removing and clearing throw.
*/
public class ReadOnlyContentCollection implements ObjectCollection, ItemCollection<ContextFactory>
{
    private ElementList<ContextFactory> items = new ElementList<ContextFactory>();
    
    /**
     * Protected, so instances come only from subclasses or from code in this package.
     */
    protected ReadOnlyContentCollection() {

    }
    
    public void addElement(ContextFactory item) {
        if (this.isReadOnly()) {
            throw new ReadOnlyCollectionException("The collection is read-only.");
        }
        
        this.items.addItem(item);
    }
    
    @Override
    public void clear() {
        if (this.isReadOnly()) {
            throw new ReadOnlyCollectionException("The collection is read-only.");
        }

        this.items.clear();
    }
    
    public boolean containsElement(ContextFactory item) {
        return this.items.containsItem(item);
    }
    
    public void copyElementsTo(ContextFactory[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }
    
    @Override
    public TypedIterator<ContextFactory> typedIterator() {
        return this.items.typedIterator();
    }
    
    public boolean removeElement(ContextFactory item) {
        if (this.isReadOnly()) {
            throw new ReadOnlyCollectionException("The collection is read-only.");
        }

        return this.items.removeItem(item);
    }
    
    @Override
    public int size() {
        return this.items.size();
    }
    
    /**
     * Fixed at true; every mutator guard reads this value, so changing it here or in a subclass is
     * what would let items reach the list.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }
    
    /**
     * Casting first means a wrong-typed argument fails with ClassCastException instead of the
     * read-only exception.
     */
    @Override
    public boolean removeItem(Object item) {
        return this.removeElement((ContextFactory) item);
    }
    
    /**
     * Needs a runtime ContextFactory[] array; an Object[] fails the cast before the list is
     * touched.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyElementsTo((ContextFactory[]) array, arrayIndex);
    }
    
    @Override
    public boolean containsItem(Object o) {
        return this.containsElement((ContextFactory) o);
    }
    
    @Override
    public void addItem(Object o) {
        this.addElement((ContextFactory) o);
    }
    
    @Override
    public ObjectIterator objectIterator() {
        return this.typedIterator();
    }
    
    @Override
    public Iterator iterator() {
        return this.typedIterator();
    }
    
}
