/*
 * Keeps SpaceState items in a NodeLookup and exposes them as a raw java.util.List whose items
 * belong to the Calculation given at construction. The List overrides cast their arguments and
 * delegate to the typed methods. Adding an item sets its owner and removing or clearing sets it to
 * null. The second constructor wraps an existing lookup without touching its items' owners.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.api.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.core.api.fields.system.collections.ObjectList;

import java.util.AbstractList;
import java.util.Iterator;

public class ItemCollection2 extends AbstractList {
    private NodeLookup<SpaceState> items;
    private Calculation owner;

    ItemCollection2(Calculation owner) {
        this.owner = owner;
        items = new ObjectList<>();
    }

    ItemCollection2(Calculation owner, NodeLookup<SpaceState> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Iterator<SpaceState> iterator() {
        return items.getIterator();
    }

    /**
     * The owner is set before appending, and any exception from either step returns false, so a
     * failed append can leave setOwner already applied.
     */
    public boolean addItem(SpaceState item) {
        try {
            item.setOwner(owner);
            items.append(item);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public SpaceState getItem(int index) {
        return items.get(index);
    }

    public SpaceState setItemAt(int index, SpaceState item) {
        SpaceState previous = items.get(index);
        items.set(index, item);
        return previous;
    }

    @Override
    public void clear() {
        // Owners are cleared first, while the items are still reachable through the lookup.
        for (SpaceState item : items) {
            item.setOwner((Calculation) null);
        }
        items.clear();
    }

    public SpaceState removeItemAt(int index) {
        SpaceState item = items.get(index);
        item.setOwner((Calculation) null);
        items.removeAt(index);
        return item;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object remove(int index) {
        return removeItemAt(index);
    }

    @Override
    public Object set(int index, Object o) {
        return setItemAt(index, (SpaceState) o);
    }

    @Override
    public Object get(int index) {
        return getItem(index);
    }

    /**
     * The cast runs before addItem's try block, so a non-SpaceState argument throws
     * ClassCastException instead of returning false.
     */
    @Override
    public boolean add(Object o) {
        return addItem((SpaceState) o);
    }
}
