/*
 * Holds a typed, ordered list of items backed by an ItemList, and the element Class it keeps is
 * used for runtime type checks and default values. The filtering methods (where, whereOfType,
 * ofType, select) each walk the items by index in order and build a new IfcCollection, so the
 * source list is never changed by them. tryAddItemAsObject adds an item only when it is an
 * instance of the element type, while add, remove and contains work straight on the backing list.
 */
package com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc;

import com.belvovio.comparison.internal.cad.core.imaging.impl.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.cad.core.imaging.common.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

public class IfcCollection<T> extends IfcCollectionA implements CadCollection<T>
{


    private final Class<T> elementType;
    private final ItemList<T> items;

    public final int getCount() {
        return items.size();
    }

    public final T get_Item(int index) {
        return items.get_Item(index);
    }

    public final void set_Item(int index, T value) {
        items.set_Item(index, value);
    }

    public IfcCollection(Class<T> type)
    {
        super(type);
        elementType = type;
        items = new  ItemList<T>();
    }

    /**
     * Pre-sizes the backing list. Only select uses it, since it knows the result will have exactly
     * as many items as the source.
     */
    private IfcCollection(Class<T> type, int length)
    {
        super(type);
        elementType = type;
        items = new  ItemList<T>(length);
    }

    @Override
    public boolean tryAddItemAsObject(Object item) {
        if (!TypeUtils.isInstanceOf(item, elementType))
            return false;

        add((T)item);
        return true;
    }

    public final void add(T item)
    {
        items.addItem(item);
    }

    public final boolean remove(T value)
    {
        return items.removeItem(value);
    }

    public final boolean contains(T value)
    {
        return items.containsItem(value);
    }

    @Override
    public final ItemIterator<T> iterator() {
        return items.iterator();
    }

    /**
     * Tests the type before calling the predicate, so the predicate only ever receives items that
     * are instances of TOut. For example, with items [a Wall, a Door] and type Wall, only the Wall
     * reaches the predicate.
     */
    public final <TOut> IfcCollection<TOut> whereOfType(Class<TOut> type, IfcPredicate<TOut> predicate)
    {
        IfcCollection<TOut> result = new  IfcCollection<TOut>(type);

        for (int i = 0; i < getCount(); i++)
        {
            T item = items.get_Item(i);
            if (TypeUtils.isInstanceOf(item, type) &&
                predicate.invoke((TOut)item))
                result.add((TOut)item);
        }

        return result;
    }

    public final IfcCollection<T> where(IfcPredicate<T> predicate)
    {
        IfcCollection<T> result = new  IfcCollection<T>(elementType);

        for (int i = 0; i < getCount(); i++)
        {
            T item = items.get_Item(i);
            if(predicate.invoke(item)) result.add(item);
        }

        return result;
    }

    public final <TOut> IfcCollection<TOut> ofType(Class<TOut> type)
    {
        IfcCollection<TOut> result = new  IfcCollection<TOut>(type);

        for (int i = 0; i < getCount(); i++)
        {
            T item = items.get_Item(i);
            if (TypeUtils.isInstanceOf(item, type))
                result.add((TOut)item);
        }

        return result;
    }

    /**
     * Maps every item, with no filtering, so the result count always equals getCount. Null results
     * from the action are added as they are.
     */
    public final <TOut> IfcCollection<TOut> select(Class<TOut> type, IfcSelectPredicate<T, TOut> action)
    {
        IfcCollection<TOut> result = new  IfcCollection<TOut>(type, items.size());

        for (int i = 0; i < getCount(); i++)
        {
            result.add(action.invoke(items.get_Item(i)));
        }

        return result;
    }

    /**
     * When no item matches, including on an empty collection, the result is
     * TypeUtils.defaultOf(elementType), not an exception.
     */
    public final T firstOrDefault(IfcPredicate<T> predicate)
    {
        for (int i = 0; i < getCount(); i++)
        {
            T item = items.get_Item(i);
            if (predicate.invoke(item))
                return item;
        }

        return (T)TypeUtils.defaultOf(elementType);
    }

    /**
     * Uses an always-true predicate, so it returns the first item, or the element type's default
     * when the collection is empty.
     */
    public final T firstOrDefault()
    {
        return firstOrDefault(new IfcPredicate<T> () {
            @Override
            public boolean invoke(T obj) {
                return true;
            }
        });
    }

    /**
     * Returns the backing list itself, so changes made through the result also change this
     * collection.
     */
    public final ItemCollection<T> toList()
    {
        return items;
    }



}
