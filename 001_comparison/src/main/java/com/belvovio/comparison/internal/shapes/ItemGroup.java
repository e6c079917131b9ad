/*
 * Keeps an ordered list of CellIndex items under an owner, whose name the group reports. Items are
 * added singly or copied from another group, and duplicate prevention keeps each item once with
 * the latest addition last. dispose empties and drops the list, so after it the group must not be
 * used.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class ItemGroup implements Disposable {
    private CellIndex owner = null;
    private ItemList<CellIndex> items = null;


    /**
     * The list is seeded through add, so duplicate prevention applies and a null group leaves the
     * list empty.
     */
    ItemGroup(CellIndex owner, CellIndex group) {
        this.owner = owner;
        this.items = new ItemList<CellIndex>();
        this.add(group);
    }

    final void add(CellIndex item) {
        this.addItem(item, true);
    }

    // With preventDup an item already in the list is moved to its end instead of being added twice
    final void addItem(CellIndex item, boolean preventDup) {
        if (item == null) {
            return;
        }
        if (preventDup) {
            int count = this.items.size();
            // Scans from the end and compares by reference. For [A, B, C], adding A stops at index
            // 0, removes it and appends it, giving [B, C, A]. If count drops below zero, the item
            // is new and is only appended.
            do {
                if (count-- <= 0) {
                    this.items.addItem(item);
                    return;
                }
            } while (item != this.items.get_Item(count));

            this.items.removeAt(count);
        }
        this.items.addItem(item);
    }

    final void addAll(ItemGroup group, boolean preventDup) {
        if (group == null) {
            return;
        }
        Iterator<CellIndex> enumerator = group.items.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                this.addItem(enumerator.next(), preventDup);
            }
        } finally {
            // The enumerator is disposed in finally when it implements Disposable, even if an add
            // throws.
            if (TypeChecks.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    @Override
    public final void dispose() {
        this.items.clear();
        this.items = null;
    }

    public final String getName() {
        return this.owner.getName();
    }

    final ItemList<CellIndex> getItems() {
        return this.items;
    }
}
