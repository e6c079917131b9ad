/*
 * Holds an ordered list of effect entries owned by a parent, and derives a version stamp from a
 * local change counter plus each entry's own stamp. Entries are appended through createEntry or
 * addEntry, and both bump the counter. No method here removes an entry. The generic, non-generic
 * and Java iterator views all return the item list's own iterator.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.system.common.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

import java.util.Iterator;

/**
 * Represents a list of effect entries.
 */
public class EffectEntryList implements EffectEntryCollection, Nestable {

    private long version;
    private Nestable owner;

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Builds an entry parented to this list, appends it, and bumps the counter so that the
     * computed version moves.
     */
    EffectEntryBase createEntry(FontHost scheme) {
        EffectEntry item = new EffectEntry(this);
        items.addItem(item);
        incrementVersion();
        return item;
    }

    void addEntry(EffectEntry entry) {
        items.addItem(entry);
        incrementVersion();
    }


    @Override
    public EffectEntryBase getItem(int index) {
        return items.get_Item(index);
    }

    /**
     * Every item added here is an EffectEntry, and computeVersion relies on that when it casts.
     */
    private final ItemList<EffectEntryBase> items = new ItemList<EffectEntryBase>();

    EffectEntryList(EffectParent parent) {
        owner = parent;
    }

    @Override
    public Nestable getParent() {
        return owner;
    }

    private void incrementVersion() {
        version++;
    }

    @Override
    public ItemEnumerator<EffectEntryBase> getEnumerator() {
        return items.getIterator();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * Starts from the counter and folds in each entry's stamp through BitOps.mod by 10. If mod is
     * the usual remainder, a counter of 12 and entry stamps 7 and 5 give (2+7)%10=9, then
     * (9+5)%10=4.
     */
    long computeVersion() {
        long hashValue = version;
        Iterator<?> enumerator = items.getIterator();
        try {
            while (enumerator.hasNext()) {
                EffectEntry item = (EffectEntry) enumerator.next();
                hashValue = BitOps.mod(BitOps.mod(hashValue, 10) + BitOps.mod(item.computeVersion(), 10), 10);
            }
        } finally {
            // Runs in finally, so the iterator is released even when a cast or an entry's
            // computeVersion throws.
            if (BitOps.instanceOf(enumerator, Disposable.class))
                ((Disposable) enumerator).dispose();
        }

        return hashValue;
    }

    @Override
    public ItemIterator getNonGenericEnumerator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

}
