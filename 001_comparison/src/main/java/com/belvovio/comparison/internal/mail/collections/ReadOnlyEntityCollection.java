/*
 * Stores DrawContext items in a private ElementList reached through typed methods, which the
 * Object-taking interface methods call after a cast. Because isReadOnly returns true, addElement,
 * removeElement and clear throw before touching the list, and the Object versions reach the same
 * guards. Nothing this class exposes can therefore put an item in the list, which stays empty
 * unless a subclass returns false from isReadOnly.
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
 Read-only collection of {@link DrawContext} items; adding, removing and clearing throw.
*/
public class ReadOnlyEntityCollection implements ObjectCollection, ItemCollection<DrawContext>
{
    private ElementList<DrawContext> items = new ElementList<DrawContext>();
    
    /**
     * The guard runs first, so the exception leaves the list untouched.
     */
    public void addElement(DrawContext item) {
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
    
    public boolean containsElement(DrawContext item) {
        return this.items.containsItem(item);
    }
    
    public void copyElementsTo(DrawContext[] array, int arrayIndex) {
        this.items.copyToTArray(array, arrayIndex);
    }
    
    @Override
    public TypedIterator<DrawContext> typedIterator() {
        return this.items.typedIterator();
    }
    
    public boolean removeElement(DrawContext item) {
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
     * Constant true; the guards in all three mutators depend on this single result.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }
    
    /**
     * A null argument passes the cast and still ends in the read-only exception.
     */
    @Override
    public boolean removeItem(Object item) {
        return this.removeElement((DrawContext) item);
    }
    
    /**
     * The array must be a DrawContext[] at runtime, or the cast throws ClassCastException.
     */
    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyElementsTo((DrawContext[]) array, arrayIndex);
    }
    
    @Override
    public boolean containsItem(Object o) {
        return this.containsElement((DrawContext) o);
    }
    
    @Override
    public void addItem(Object o) {
        this.addElement((DrawContext) o);
    }
    
    /**
     * Both untyped iterators come from typedIterator, so every enumeration walks the same list.
     */
    @Override
    public ObjectIterator objectIterator() {
        return this.typedIterator();
    }
    
    @Override
    public Iterator iterator() {
        return this.typedIterator();
    }
    
}
