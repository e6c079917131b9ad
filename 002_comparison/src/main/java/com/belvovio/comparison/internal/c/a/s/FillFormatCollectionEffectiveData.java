/*
 * Keeps an ordered list of per-item fill data. loadFrom builds the list from a
 * FillFormatCollection, and copyFrom builds it from another instance with each item deep-copied.
 * Indexing, iteration, size and copyTo hand straight through to that list. updateFromSlide
 * forwards to every item, while detachSlide does nothing. Equality compares items pairwise in
 * order. Each loop disposes its iterator in a finally block when the iterator is disposable.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.EffectiveValueConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.Array;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class FillFormatCollectionEffectiveData extends BaseEffectiveData implements IFillFormatCollectionEffectiveData {

    /**
     * List order is the order of the source collection, and both get_Item indexes and pairwise
     * equality depend on it.
     */
    List<IFillFormatEffectiveData> items;

    /**
     * The list starts empty and stays empty until loadFrom or copyFrom fills it.
     */
    FillFormatCollectionEffectiveData() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<>();
    }

    @Override
    public final IFillFormatEffectiveData get_Item(int index) {
        return this.items.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IFillFormatEffectiveData> iterator() {
        return this.items.iterator();
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final void copyTo(Array array, int index) {
        this.items.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        // Reports itself as unsynchronized and offers itself as the lock object, so callers that
        // need exclusion must lock on this instance.
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }


    // Each item is copied into a new instance, so no item is shared with the source.
    void copyFrom(FillFormatCollectionEffectiveData mut) {
        // A null source leaves the current items untouched, whereas any non-null source replaces
        // them.
        if (mut == null) {
            return;
        }
        // Clearing first makes copyFrom a replacement rather than an append, so copying twice does
        // not double the items.
        this.items.clear();
        Iterator iterator = mut.items.iterator();
        try {
            while (iterator.hasNext()) {
                IFillFormatEffectiveData childSrc = (IFillFormatEffectiveData) iterator.next();
                FillFormatEffectiveData clone = new FillFormatEffectiveData((FillFormat) null);
                // Assumes every source item is a FillFormatEffectiveData, and any other
                // implementation throws ClassCastException here.
                clone.copyFrom((FillFormatEffectiveData) childSrc);
                this.items.addItem(clone);
            }
        } finally {
            // Disposal runs even if a copy throws, so a disposable iterator is always released.
            if (EffectiveValueConverter.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    void loadFrom(FillFormatCollection collection) {
        // The base load runs before the items are rebuilt.
        super.load(collection);
        this.items.clear();
        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                IFillFormat format = (IFillFormat) iterator.next();
                // Each item starts from the rotated-solid preset (fill type 1, rotation 1), and
                // loadFormat then overwrites only what the format sets, so a format with fill type
                // -1 leaves the item as fill type 1 with rotation on.
                FillFormatEffectiveData mut = FillFormatEffectiveData.createSolidRotated();
                mut.loadFormat((FillFormat) format);
                this.items.addItem(mut);
            }
        } finally {
            if (EffectiveValueConverter.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext context) {
        Iterator iterator = this.items.iterator();
        try {
            // Every item gets the same slide and context, in list order.
            while (iterator.hasNext()) {
                ((FillFormatEffectiveData) iterator.next()).updateFromSlide(slide, context);
            }
        } finally {
            if (EffectiveValueConverter.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        // Nothing to release at the collection level.
    }

    boolean isEqualTo(FillFormatCollectionEffectiveData mut) {
        if (mut == null) {
            return false;
        }
        // Lists of different lengths are unequal before any item is looked at.
        if (this.items.size() != mut.items.size()) {
            return false;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            // Items are compared by position with equals, so lists [A, B] and [B, A] are unequal
            // even with the same members.
            if (this.items.get_Item(i).equals(mut.items.get_Item(i))) {
                continue;
            }
            return false;
        }
        return true;
    }

    @Override
    boolean isEqualTo(BaseEffectiveData mut) {
        // A BaseEffectiveData of another subclass makes this cast throw ClassCastException instead
        // of returning false.
        return this.isEqualTo((FillFormatCollectionEffectiveData) mut);
    }

    @Override
    void load(Object source) {
        this.loadFrom((FillFormatCollection) source);
    }

    @Override
    void copyFrom(BaseEffectiveData mut) {
        this.copyFrom((FillFormatCollectionEffectiveData) mut);
    }

}
