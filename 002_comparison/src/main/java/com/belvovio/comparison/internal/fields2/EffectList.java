/*
 * Stores effects in an IntDictionary keyed by each effect's slotIndex, so getEffect(i) finds an
 * effect by the stage number EffectApplier uses. add ignores null, deepCopy builds a new list
 * whose dictionary holds copies of each effect, and iteration walks the dictionary's values
 * through its enumerator. The grouped flag is set at construction and only read through isGrouped.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

final class EffectList implements Cloneable, Iterable {
    /**
     * Effects keyed by their slot index
     */
    private com.belvovio.comparison.internal.datetime.IntDictionary effects = new com.belvovio.comparison.internal.datetime.IntDictionary();

    /**
     * Flag if list is grouped
     */
    private boolean grouped;

    /**
     * Initializes new instance of EffectList
     */
    EffectList() {
        this(false);
    }

    EffectList(boolean grouped) {

        this.grouped = grouped;
    }

    final EffectList deepCopy() {
        // memberwiseClone copies the grouped flag and the dictionary reference. The dictionary is
        // then replaced, so the copy does not share it with the original, and each effect's copy
        // is added again under its own slot.
        EffectList effectList = (EffectList) this.memberwiseClone();

        effectList.effects = new com.belvovio.comparison.internal.datetime.IntDictionary();
        for (Effect effect : (Iterable<Effect>) this.effects.getValues()) {
            effectList.add(effect.copy());
        }

        return effectList;
    }

    final void add(Effect effect) {
        if (effect != null) {
            this.effects.set(effect.slotIndex(), effect);
        }
    }

    @Override
    public final Iterator iterator() {
        return new EffectList.EffectIterator(this);
    }

    final Effect getEffect(int slotNumber) {
        return (Effect) this.effects.get(slotNumber);
    }

    final int getCount() {
        return this.effects.getCount();
    }

    final boolean isGrouped() {
        return this.grouped;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class EffectIterator implements Iterator {
        private com.belvovio.comparison.internal.datetime.IntDictionary.Enumerator enumerator;

        public EffectIterator(EffectList list) {
            this.enumerator = list.effects.getEnumerator();
        }

        @Override
        public final boolean hasNext() {
            // hasNext itself advances the enumerator, so exactly one hasNext call must come before
            // each next, as a for-each loop does. next only reads the current value.
            return this.enumerator.moveNext();
        }

        @Override
        public final Object next() {
            return this.enumerator.getCurrent();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

}
