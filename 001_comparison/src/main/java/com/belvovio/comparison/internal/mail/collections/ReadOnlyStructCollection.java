/*
 * Keeps LayerSet items in a private ElementList behind a typed API and an Object-based API, whose
 * methods cast and defer to the typed ones. Because isReadOnly returns true, the guards in
 * addElement, removeElement and clear throw ReadOnlyCollectionException. The Object versions pass
 * through those same guards, so the list stays empty unless a subclass overrides isReadOnly.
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
 Read-only collection of {@link LayerSet} items; adding, removing and clearing throw.
*/
public class ReadOnlyStructCollection implements ObjectCollection, ItemCollection<LayerSet>
{
    private ElementList<LayerSet> items = new ElementList<LayerSet>();
    
    /**
     * Checking before the list call means a rejected add never changes the list.
     */
    public void addElement(LayerSet item) {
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
    
    public boolean containsElement(LayerSet item) {
        return this.items.containsItem(item);
    }
    
    public void copyElementsTo(LayerSet[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }
    
    @Override
    public TypedIterator<LayerSet> typedIterator() {
        return this.items.typedIterator();
    }
    
    public boolean removeElement(LayerSet item) {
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
     * This constant drives the guards in all three mutators.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }
    
    /**
     * The cast precedes the guard, so a wrong-typed argument throws ClassCastException first.
     */
    @Override
    public boolean removeItem(Object item) {
        return this.removeElement((LayerSet) item);
    }
    
    /**
     * The array's runtime type must be LayerSet[] or a subtype for the cast to succeed.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyElementsTo((LayerSet[]) array, arrayIndex);
    }
    
    @Override
    public boolean containsItem(Object o) {
        return this.containsElement((LayerSet) o);
    }
    
    @Override
    public void addItem(Object o) {
        this.addElement((LayerSet) o);
    }
    
    @Override
    public ObjectIterator objectIterator() {
        return this.typedIterator();
    }
    
    /**
     * Returns the typed iterator, so iterator and objectIterator see the same items as
     * typedIterator.
     */
    @Override
    public Iterator iterator() {
        return this.typedIterator();
    }
    
}
