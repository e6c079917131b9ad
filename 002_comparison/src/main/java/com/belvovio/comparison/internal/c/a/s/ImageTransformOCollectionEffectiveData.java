/*
 * Keeps an ordered list of effective data for effects and exposes it as a collection with no
 * synchronization of its own. Entries come in through addOperation, which stores the effective
 * data taken from an operation, or addEffect, which stores the entry as given; clear empties the
 * list. buildKey and applyEffects both walk the entries in insertion order. Two instances are
 * equal when they hold equal entries in the same order.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectInput;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectOutput;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.text.TextBuilder2;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class ImageTransformOCollectionEffectiveData implements IImageTransformOCollectionEffectiveData, ICollectionSync {
    /**
     * Neither add method checks for duplicates, so the same entry can appear more than once and
     * counts once per position.
     */
    private List<IEffectEffectiveData> effects = new List<>();

    @Override
    public final int size() {
        return this.effects.size();
    }

    final IEffectEffectiveData addOperation(ImageTransformOperation imageTransformOperation) {
        // Throws ClassCastException unless the operation also implements EffectMarker; the entry
        // that was stored is the one returned.
        final EffectEffectiveData singleEffectEffectiveData = ((EffectMarker) imageTransformOperation).getEffective();
        this.effects.addItem(singleEffectEffectiveData);
        return singleEffectEffectiveData;
    }

    final IEffectEffectiveData addEffect(final IEffectEffectiveData e) {
        this.effects.addItem(e);
        return e;
    }

    final void clear() {
        this.effects.clear();
    }

    // Joins the keys of all effects, each one followed by ';'.
    final String buildKey() {
        TextBuilder2 builder = new TextBuilder2();
        Iterator iterator = iterator();
        try {
            while (iterator.hasNext()) {
                // Example: entries with keys "a" and "b" give "a;b;", with a trailing separator;
                // an empty collection gives an empty string.
                builder.append(((EffectEffectiveData) iterator.next()).getKey());
                builder.appendChar(';');
            }
        } finally {
            // Disposal sits in finally so the iterator is released even when a cast or getKey
            // throws partway through.
            if (TypeChecks.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return builder.toString();
    }

    // Runs the input through every effect in turn; without effects the input is returned unless forced.
    final EffectOutput applyEffects(EffectInput input, boolean force) {
        if (size() > 0 || force) {
            // The chain is created from input before input is disposed, and on this path input is
            // then replaced by the built output, so the disposed object is not returned.
            EffectChain chain = EffectChain.create(input);
            input.dispose();
            Iterator iterator = iterator();
            try {
                while (iterator.hasNext()) {
                    // Each effect gets the chain returned by the one before it, so effects A then
                    // B yield B applied to A applied to the input.
                    chain = ((EffectEffectiveData) iterator.next()).applyTo(chain);
                }
            } finally {
                if (TypeChecks.implementsType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            input = chain.build();
        }
        return input;
    }

    @Override
    public boolean equals(final Object o) {
        // When castTo yields null the result is false and no entries are compared.
        final ImageTransformOCollectionEffectiveData imageTransformOCollectionEffectiveData = TypeChecks.<ImageTransformOCollectionEffectiveData>castTo(o, ImageTransformOCollectionEffectiveData.class);
        if (imageTransformOCollectionEffectiveData == null) {
            return false;
        }
        return this.equalsCollection(imageTransformOCollectionEffectiveData);
    }

    final boolean equalsCollection(final ImageTransformOCollectionEffectiveData immediate) {
        if (immediate == null) {
            return false;
        }
        if (this.effects.size() != immediate.effects.size()) {
            return false;
        }
        // Compared position by position, so [A, B] and [B, A] are unequal even with the same
        // members.
        for (int i = 0; i < this.effects.size(); ++i) {
            if (!this.effects.get_Item(i).equals(immediate.effects.get_Item(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, so equal collections always hash alike whatever
        // they contain.
        return 23454;
    }

    @Override
    public final IGenericEnumerator<IEffectEffectiveData> iterator() {
        return this.effects.iterator();
    }

    @Override
    public final void copyTo(final ArrayTarget arrayTarget, final int n) {
        this.effects.copyTo(arrayTarget, n);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        // Code that locks on the sync root locks on this collection object itself.
        return this;
    }
}
