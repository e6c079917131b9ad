/*
 * Wraps a List of IBehaviorProperty and forwards each read, write, search and removal to it
 * unchanged, adding no checks of its own; index ranges and null handling are whatever that List
 * enforces. Behavior creates one per instance and exposes it through getProperties.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public class BehaviorPropertyCollection implements IBehaviorPropertyCollection {
    private final List<IBehaviorProperty> items = new List<IBehaviorProperty>();

    public final int size() {
        return this.items.size();
    }

    public final boolean isReadOnly() {
        return this.items.isReadOnly();
    }

    public final void removeAt(int index) {
        this.items.removeAt(index);
    }

    public final void clear() {
        this.items.clear();
    }

    public final IBehaviorProperty get_Item(int index) {
        return this.items.get_Item(index);
    }

    public final void set_Item(int index, IBehaviorProperty value) {
        this.items.set_Item(index, value);
    }

    public final IGenericEnumerator<IBehaviorProperty> iterator() {
        return this.items.iterator();
    }

    /**
     * Package-private, so only code in this package, such as Behavior's field initializer, can
     * create one.
     */
    BehaviorPropertyCollection() {
    }

    public int indexOfItem(IBehaviorProperty item) {
        return items.indexOfItem(item);
    }

    public void insertItem(int index, IBehaviorProperty item) {
        items.insertItem(index, item);

    }

    public void addItem(IBehaviorProperty item) {
        items.addItem(item);

    }

    public boolean containsItem(IBehaviorProperty item) {
        return items.containsItem(item);
    }


    /**
     * The parameter items hides the field, so this.items is needed; without it the call would
     * target the array and not compile.
     */
    public void copyToTArray(IBehaviorProperty[] items, int index) {
        this.items.copyToTArray(items, index);
    }

    public boolean removeItem(IBehaviorProperty item) {
        return items.removeItem(item);
    }
}
