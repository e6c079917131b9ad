/*
 * Keeps an ordered list of effect style effective data, one entry per style of an effect style
 * collection, and exposes it through indexed access, size, iteration and copyTo. loadFrom rebuilds
 * the list from a collection's styles, and copyFrom rebuilds it from another instance. Both create
 * a fresh EffectStyleEffectiveData for each entry, so two lists never share item objects. Each
 * loop disposes its iterator in a finally block when the iterator is IDisposable, even if a cast
 * or load throws.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayHolder;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class EffectStyleCollectionEffectiveData extends BaseEffectiveData implements IEffectStyleCollectionEffectiveData {
    private void initialize() {
        items = new List<IEffectStyleEffectiveData>();
    }

    EffectStyleCollectionEffectiveData() {
        initialize();
    }

    List<IEffectStyleEffectiveData> items;
    /**
     * Returns the entry at index, in the order the styles were loaded or copied.
     */
    public final IEffectStyleEffectiveData get_Item(int index) {
        return items.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IEffectStyleEffectiveData> iterator() {
        return items.iterator();
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final void copyTo(ArrayHolder array, int arrayIndex) {
        items.copyTo(array, arrayIndex);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    void copyFrom(EffectStyleCollectionEffectiveData value) {
        // A null source leaves the current items untouched.
        if (value == null) {
            return;
        }

        // Clearing first means copying replaces the items rather than appending to them.
        items.clear();
        Iterator<IEffectStyleEffectiveData> en = value.items.iterator();
        try {
            while (en.hasNext()) {
                IEffectStyleEffectiveData item = en.next();
                EffectStyleEffectiveData newData = new EffectStyleEffectiveData();
                // Each source item must be an EffectStyleEffectiveData; it is copied into a new
                // object rather than shared.
                newData.copyFrom((EffectStyleEffectiveData)item);
                items.addItem(newData);
            }
        } finally {
            if (TypeChecks.isInstanceOfType(en, IDisposable.class)) {
                ((IDisposable)en).dispose();
            }
        }
    }

    void loadFrom(EffectStyleCollection value) {
        super.load(value);
        // Clears first, so loading twice replaces the items instead of appending them.
        items.clear();

        Iterator<IEffectStyle> en = value.iterator();
        try {
            while (en.hasNext()) {
                IEffectStyle item = en.next();
                EffectStyleEffectiveData newData = new EffectStyleEffectiveData();
                ((ThreeDFormatEffectiveData)newData.getThreeDFormat()).material.set(0);
                ((ThreeDFormatEffectiveData)newData.getThreeDFormat()).integerProperty.set(0);
                // The 3D material and integer property are zeroed on the fresh item before
                // loadFrom. Anything loadFrom writes to them replaces the zero, and anything it
                // leaves alone keeps it.
                newData.loadFrom((EffectStyle)item);

                items.addItem(newData);
            }
        } finally {
            if (TypeChecks.isInstanceOfType(en, IDisposable.class)) {
                ((IDisposable)en).dispose();
            }
        }
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext context) {
        Iterator<IEffectStyleEffectiveData> en = items.iterator();
        try {
            while (en.hasNext()) {
                // Each item must be an EffectStyleEffectiveData for the cast below to succeed.
                IEffectStyleEffectiveData item = en.next();
                ((EffectStyleEffectiveData)item).updateFromSlide(slide, context);
            }
        } finally {
            if (TypeChecks.isInstanceOfType(en, IDisposable.class)) {
                ((IDisposable)en).dispose();
            }
        }
    }

    @Override
    void detachSlide(IBaseSlide slide) {
    }

    boolean isEqualTo(EffectStyleCollectionEffectiveData value) {
        if (value == null) {
            return false;
        }

        // Collections of different sizes are unequal without comparing items.
        if (items.size() != value.items.size()) {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            // Items are compared pairwise in order using equals, so the same styles in a different
            // order make the collections unequal.
            if (!items.get_Item(i).equals(value.items.get_Item(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    boolean isEqualTo(BaseEffectiveData value) {
        return isEqualTo((EffectStyleCollectionEffectiveData)value);
    }

    @Override
    void load(Object source) {
        loadFrom((EffectStyleCollection)source);
    }

    @Override
    void copyFrom(BaseEffectiveData value) {
        copyFrom((EffectStyleCollectionEffectiveData)value);
    }
}
