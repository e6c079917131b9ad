/*
 * Exposes AccessorAnnotation items through a typed API and an Object-based one. The Object methods
 * cast and call the typed ones, which delegate to a private ElementList. Each mutator first asks
 * isReadOnly, which returns true here, so adds, removals and clears throw
 * ReadOnlyCollectionException. The list therefore keeps its initial empty state unless a subclass
 * overrides isReadOnly.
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
 Read-only collection of {@link AccessorAnnotation} items; adding, removing and clearing throw.
*/
public class ReadOnlyFieldCollection implements ObjectCollection, ItemCollection<AccessorAnnotation>
{
    /**
     * Private and filled only through addElement, so its contents depend entirely on the
     * isReadOnly guard.
     */
    private ElementList<AccessorAnnotation> items = new ElementList<AccessorAnnotation>();
    
    public void addElement(AccessorAnnotation item) {
        if (this.isReadOnly()) {
            throw new ReadOnlyCollectionException("The collection is read-only.");
        }
        
        this.items.addItem(item);
    }
    
    /**
     * Clearing is guarded like the other mutators, even though the list has nothing to remove
     * while isReadOnly is true.
     */
    @Override
    public void clear() {
        if (this.isReadOnly()) {
            throw new ReadOnlyCollectionException("The collection is read-only.");
        }

        this.items.clear();
    }
    
    /**
     * Reads have no guard and go straight to the list.
     */
    public boolean containsElement(AccessorAnnotation item) {
        return this.items.containsItem(item);
    }
    
    public void copyElementsTo(AccessorAnnotation[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }
    
    @Override
    public TypedIterator<AccessorAnnotation> typedIterator() {
        return this.items.typedIterator();
    }
    
    public boolean removeElement(AccessorAnnotation item) {
        if (this.isReadOnly()) {
            throw new ReadOnlyCollectionException("The collection is read-only.");
        }

        return this.items.removeItem(item);
    }
    
    @Override
    public int size() {
        return this.items.size();
    }
    
    @Override
    public boolean isReadOnly() {
        return true;
    }
    
    @Override
    public boolean removeItem(Object item) {
        return this.removeElement((AccessorAnnotation) item);
    }
    
    /**
     * Fails with ClassCastException unless the array's runtime type is AccessorAnnotation[] or a
     * subtype.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyElementsTo((AccessorAnnotation[]) array, arrayIndex);
    }
    
    /**
     * A non-AccessorAnnotation argument throws ClassCastException here rather than returning
     * false.
     */
    @Override
    public boolean containsItem(Object o) {
        return this.containsElement((AccessorAnnotation) o);
    }
    
    @Override
    public void addItem(Object o) {
        this.addElement((AccessorAnnotation) o);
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
