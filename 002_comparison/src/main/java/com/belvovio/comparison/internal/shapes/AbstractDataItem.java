/*
 * Base for items typed by their own subclass: applyIf runs the onApply hook only when its flag is
 * true, and the three hooks do nothing unless overridden. Equality and copying take that subclass
 * type, with equals handing any other AbstractDataItem to equalsSpecific.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.errors.ExceptionHandler;

abstract class AbstractDataItem<T, TEffectiveDataPVITemp extends AbstractDataItem<T, TEffectiveDataPVITemp>>
        implements Marker {
    abstract void copyFrom(TEffectiveDataPVITemp right);

    void applyIf(boolean valid, T dataLabels) {
        if (valid) {
            onApply(dataLabels);
        }
    }

    void onApply(T dataLabels) {
    }

    void onAdded(T dataLabels) {
    }

    void onRemoved(T dataLabels) {
    }

    abstract void visit(IStyleSheet visitor, RenderOptions options);

    abstract void accept(IStyleSheet ticks);

    @Override
    public final int hashCode() {
        // Every instance returns the same value, so items that equalsSpecific treats as equal
        // always share a hash code.
        return 23454;
    }

    @Override
    public final boolean equals(Object obj) {

        AbstractDataItem ec;
        // A null argument casts without error and returns false at the null check. A
        // non-AbstractDataItem throws, goes to ExceptionHandler.handle, and also yields false.
        try {
            ec = (AbstractDataItem) obj;
        } catch (ClassCastException e) {
            ExceptionHandler.handle(e);
            ec = null;
        }
        if (ec == null) {
            return false;
        }

        return equalsSpecific((TEffectiveDataPVITemp) ec);
    }

    abstract boolean equalsSpecific(TEffectiveDataPVITemp theirs);
}
