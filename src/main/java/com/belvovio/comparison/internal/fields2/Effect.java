/*
 * Base for effects. Each subclass reports the slot it occupies in an EffectList, and copy makes a
 * field-by-field clone, so object-valued fields stay shared with the original.
 */
package com.belvovio.comparison.internal.fields2;

abstract class Effect implements Cloneable {
    private boolean processed;

    abstract int slotIndex();

    boolean isEmpty() {
        return false;
    }

    final boolean isProcessed() {
        return this.processed;
    }

    final void setProcessed(boolean value) {
        this.processed = value;
    }

    final Effect copy() {
        return (Effect) memberwiseClone();
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
