/*
 * Keeps an ordered list of effect styles under a format scheme, plus a version number that changes
 * whenever the list or any style in it changes. Adding a style registers a listener that
 * invalidates the cached version when that style changes, and clearing unregisters those
 * listeners. getVersion lazily recomputes the cache as the collection's own counter plus every
 * style's computeVersion, summed modulo 2^32. Each invalidation also notifies the listeners on
 * changeSuspender unless it is suspended.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public final class EffectStyleCollection implements IEffectStyleCollection, ParentElement {
    private EffectStyleCollectionListener onChanged;
    final ChangeEvent<EffectStyleCollectionListener> changeSuspender = new ChangeEvent<EffectStyleCollectionListener>() {
        {
            // Forwards a change to every registered listener
            onChanged = new EffectStyleCollectionListener() {
                @Override
                public void invoke() {
                    for (EffectStyleCollectionListener listener : listeners) {
                        listener.invoke();
                    }
                }
            };
        }
    };
    private final EffectStyleListener styleCollectionChanged = new EffectStyleListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.EffectStyleCollection.OnEffectStyleCollectionChanged()";
        }

        @Override
        public void invoke() {
            invalidateCache();
        }
    };
    private final List<IEffectStyle> styles;
    private FormatScheme parentScheme;
    /**
     * Own change counter; starting at 1, an empty collection computes version 1, a non-zero value
     * the cache can hold.
     */
    private long version = 1L;
    /**
     * Zero marks the cache as stale; getVersion recomputes whenever its low 32 bits are zero.
     */
    private long cachedVersion = 0L;

    EffectStyleCollection(FormatScheme parentImmediate) {
        parentScheme = parentImmediate;
        styles = new List<>();
    }

    public final IEffectStyle get_Item(int index) {
        return styles.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IEffectStyle> iterator() {
        return styles.iterator();
    }

    @Override
    public final int size() {
        return styles.size();
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        styles.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return parentScheme;
    }

    /**
     * Each new style's change event is wired to invalidate this collection's cache, and the add
     * itself bumps the counter and notifies.
     */
    final IEffectStyle addStyle() {
        EffectStyle style = new EffectStyle(this);
        style.changeSuspender.addListener(styleCollectionChanged);
        styles.addItem(style);
        incrementVersion();
        return style;
    }

    final void clearStyles() {
        // Folds the current total, including every style's version, into the counter before the
        // styles go, then adds one. For example, counter 3 with styles at 5 and 7 gives 15, then
        // 16, so the emptied list reports 16 rather than dropping back to 3.
        version = getVersion();
        Iterator iterator = styles.iterator();
        try {
            while (iterator.hasNext()) {EffectStyle style = (EffectStyle)iterator.next();
            // Unhooks each style, so a discarded style can no longer invalidate this collection.
            style.changeSuspender.removeListener(styleCollectionChanged);
        }
        } finally {
            // Disposes the enumerator when it supports IDisposable, even if the loop throws.
            if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        incrementVersion();
        styles.clear();
    }

    private void incrementVersion() {
        version += 1L;
        invalidateCache();
    }

    /**
     * Marks the cached total stale, then notifies; reached both from the collection's own changes
     * and from any style's change.
     */
    private void invalidateCache() {
        cachedVersion = 0L;
        if ((onChanged != null) && !changeSuspender.isSuspended()) {
            onChanged.invoke();
        }
    }

    final long getVersion() {
        // Recomputes only when stale. The sum wraps to 32 bits, so a total that wraps to exactly
        // zero stays stale and is recomputed on every call.
        if ((cachedVersion & 0xFFFFFFFFL) == 0L) {
            cachedVersion = version;
            Iterator iterator = styles.iterator();
            try {
                while (iterator.hasNext()) {
                    EffectStyle style = (EffectStyle)iterator.next();
                    cachedVersion = ((cachedVersion & 0xFFFFFFFFL)
                            + (style.computeVersion() & 0xFFFFFFFFL));
                    cachedVersion &= 0xFFFFFFFFL;
                }
            } finally {

                if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return cachedVersion;
    }
}
