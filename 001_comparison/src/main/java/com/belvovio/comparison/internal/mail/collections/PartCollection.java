/*
 * Wraps an ElementList of Part items behind two interfaces: a typed one with addElement,
 * containsElement and so on, and an untyped one taking Object. The Object methods cast and forward
 * to the typed ones, and the typed ones forward to the list, so each operation has a single
 * implementation. Each mutator asks isReadOnly first, and isReadOnly asks the list, so a list
 * reporting read-only blocks changes before they reach it.
 */
package com.belvovio.comparison.internal.mail.collections;

import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.ReadOnlyCollectionException;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.ObjectIterator;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.ObjectCollection;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.collections.generic.TypedIterator;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.net.Part;

import java.util.Iterator;

/** 
 Collection of {@link Part} items whose read-only state follows the underlying list.
*/
public class PartCollection implements ObjectCollection, ItemCollection<Part>
{
    private ItemSet<Part> items = new ElementList<Part>();
    
    /**
     * The read-only check comes before the list call, so a blocked add throws
     * ReadOnlyCollectionException and leaves the list unchanged.
     */
    public void addElement(Part item) {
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
    
    public boolean containsElement(Part item) {
        return this.items.containsItem(item);
    }
    
    public void copyElementsTo(Part[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }
    
    @Override
    public TypedIterator<Part> typedIterator() {
        return this.items.typedIterator();
    }
    
    public boolean removeElement(Part item) {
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
        return this.items.isReadOnly();
    }
    
    /**
     * The cast runs before the read-only check, so a non-Part argument throws ClassCastException
     * even on a read-only collection, while null passes the cast.
     */
    @Override
    public boolean removeItem(Object item) {
        return this.removeElement((Part) item);
    }
    
    /**
     * The cast succeeds only if the array's runtime type is Part[] or a subtype; a plain Object[]
     * throws ClassCastException.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyElementsTo((Part[]) array, arrayIndex);
    }
    
    @Override
    public boolean containsItem(Object o) {
        return this.containsElement((Part) o);
    }
    
    @Override
    public void addItem(Object o) {
        this.addElement((Part) o);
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
