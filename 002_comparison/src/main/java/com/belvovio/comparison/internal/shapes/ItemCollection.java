/*
 * Wraps an `ItemList` of `ItemBase`. The typed methods delegate directly to the list. The untyped
 * `ItemContainer` methods cast their `Object` argument to `ItemBase` and call the typed ones, so
 * passing any other type throws a `ClassCastException`. Both `iterator` and `getItemIterator`
 * return the same kind of enumerator as `getEnumerator`.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class ItemCollection
        implements ItemContainer
{
    private final ItemList<ItemBase> $items = new ItemList<>();

    ItemCollection() {}

    @Override
    public final int size()
    {
        return this.$items.size();
    }

    public final void add(ItemBase item) {
        this.$items.addItem(item);
    }

    public final void insert(int index, ItemBase item) {
        this.$items.insertItem(index, item);
    }

    public final void copyTo(ItemBase[] array, int arrayIndex) {
        this.$items.copyToTArray(array, arrayIndex);
    }

    @Override
    public final void removeAt(int index) {
        this.$items.removeAt(index);
    }

    public final boolean contains(ItemBase item) {
        return this.$items.containsItem(item);
    }

    public final ItemBase itemAt(int index) {
        return this.$items.get_Item(index);
    }

    public final void setItemAt(int index, ItemBase item) {
        this.$items.set_Item(index, item);
    }

    @Override
    public final ItemEnumerator<ItemBase> getEnumerator() {
        return this.$items.createEnumerator();
    }

    /**
     * The cast throws for a value that is not an `ItemBase`, before the list is touched.
     */
    @Override
    public void set_Item(int index, Object value)
    {
        setItemAt(index, (ItemBase) value);
    }

    @Override
    public Object get_Item(int index)
    {
        return itemAt(index);
    }

    @Override
    public void insertItem(int index, Object value)
    {
        insert(index, (ItemBase) value);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex)
    {
        // The array itself must have a runtime type of `ItemBase[]`; a plain `Object[]` fails the
        // cast even when it is empty.
        copyTo((ItemBase[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object value)
    {
        return contains((ItemBase) value);
    }

    @Override
    public void addItem(Object value)
    {
        add((ItemBase) value);
    }

    @Override
    public ItemIterator getItemIterator()
    {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
