/*
 * Keeps an ordered collection of effect holders under an element context and reports a version
 * stamp built from a local counter and each holder's stamp. Within this class, addEffects is the
 * only adding method. It creates a holder parented to this list, appends it and bumps the counter.
 * All enumeration views return the underlying list's iterator. The collection reports that it is
 * not synchronized and uses itself as the sync root.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.system.common.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

import java.util.Iterator;

/**
 * Collection of effect holders.
 */
public final class ShapeEffectsList implements ItemCollection, Nestable {

    private long version;
    private ElementContext owner;

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Returns the new holder so callers can fill in its effects and 3-D format.
     */
    StyleCollection addEffects() {
        ShapeEffectsHolder item = new ShapeEffectsHolder(this);
        items.addItem(item);
        incrementVersion();
        return item;
    }

    @Override
    public StyleCollection getItem(int index) {
        return items.get_Item(index);
    }

    /**
     * This field is package-visible, so items added directly do not bump the counter.
     * computeVersion expects each item to be a ShapeEffectsHolder.
     */
    ItemList<StyleCollection> items = new ItemList<StyleCollection>();

    ShapeEffectsList(ElementContext parent) {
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
    public ItemEnumerator<StyleCollection> getEnumerator() {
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
     * Starts from the counter and folds in each holder's stamp through BitOps.mod by 10 at every
     * step. Each holder's stamp itself combines its effects and 3-D format versions.
     */
    long computeVersion() {
        long hashValue = version;
        Iterator<?> enumerator = items.getIterator();
        try {
            while (enumerator.hasNext()) {
                ShapeEffectsHolder item = (ShapeEffectsHolder) enumerator.next();
                hashValue = BitOps.mod(BitOps.mod(hashValue, 10) + BitOps.mod(item.computeVersion(), 10), 10);
            }
        } finally {
            // Runs in finally, so the iterator is disposed even when a cast or a holder's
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
