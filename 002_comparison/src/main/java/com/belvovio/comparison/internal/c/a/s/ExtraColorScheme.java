/*
 * Pairs a color scheme with a font scheme under a parent collection and keeps a cached combined
 * version number of the two. A change reported by the color scheme clears that cache. When
 * listeners are registered on changeNotifier, the change is also fanned out to them.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.ChangeEvent;

import java.util.Iterator;

public class ExtraColorScheme implements IExtraColorScheme, IShapeParent {

    final ChangeEvent<ChangeListener4> changeNotifier = new ChangeEvent<ChangeListener4>() {
        {
            // Forwards a change to every listener registered with this event
            ExtraColorScheme.this.changeListener = new ChangeListener4() {
                @Override
                public void onChange() {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        ChangeListener4 listener = (ChangeListener4) iterator.next();
                        listener.onChange();
                    }
                }
            };
        }
    };

    ExtraColorScheme(ExtraColorSchemeCollection parentImmediate) {
        this.parentCollection = parentImmediate;
        this.colorScheme = new ColorScheme(this);
        this.fontScheme = new FontScheme2(this);
        // The callback field is already set here because field initializers run before the
        // constructor body; without this subscription, color changes would leave a stale cached
        // hash.
        this.colorScheme.changeEvent.add(this.colorSchemeChangedCallback);
    }

    @Override
    public final IColorScheme getColorScheme() {
        return this.colorScheme;
    }

    private final ChangeCallback colorSchemeChangedCallback = new ChangeCallback() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Theme.ExtraColorScheme.OnExtraColorSchemeChanged()";
        }

        @Override
        public void invoke() {
            onExtraColorSchemeChanged();
        }
    };

    final FontScheme2 getFontScheme() {
        return this.fontScheme;
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return this.parentCollection;
    }

    // Lazily combines the color and font scheme versions; 0 means not yet computed
    final long getHashCode() {
        // Both versions are read as unsigned 32-bit values and their sum wraps at 2^32. A sum that
        // wraps to exactly 0, such as 0xFFFFFFFF plus 1, cannot be told apart from "not computed"
        // and is recomputed on every call.
        if ((this.cachedHash & 4294967295L) == 0L) {
            this.cachedHash = ((long) ((long) this.colorScheme.computeVersion() & 4294967295L) + (long) ((long) this.fontScheme
                    .computeVersion() & 4294967295L)) & 4294967295L;
        }

        return this.cachedHash;
    }

    private void onExtraColorSchemeChanged() {
        // Only this color-scheme callback resets the cache; the next getHashCode call recomputes
        // it.
        this.cachedHash = 0L;
        ChangeListener4 listener = this.changeListener;
        if (listener != null) {
            if (this.changeNotifier.hasListeners()) {
                listener.onChange();
            }

        }
    }

    private ChangeListener4 changeListener;
    private ColorScheme colorScheme;
    private FontScheme2 fontScheme;
    private IShapeParent parentCollection;
    private long cachedHash = 0L;
}
