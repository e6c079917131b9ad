/*
 * Grows the font's filter set before the base writer runs. IntValue.ZERO is always added first,
 * then each item in the filter is passed to the target OpenTypeFont's applyStyle, and each
 * returned item the filter lacks is collected once. The collected items are added only after the
 * loop over the filter ends, so the filter is not changed during its own iteration. A single pass
 * is made, so items reached only through newly added ones are not expanded further.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.rendering.system.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.engine.rendering.system.runtime.lifecycle.Disposable;

import java.util.Iterator;

class SubsetGlyphProcessor extends FontSubsetWriter {
    @Override
    public void write() {
        final DeferredFont font = (DeferredFont) this.font;
        if (!font.getFilter().contains(IntValue.ZERO)) {
            font.getFilter().add(IntValue.ZERO);
        }
        final ObservableList temp = new ObservableList();
        final ObservableList expanded = new ObservableList();
        final Iterator iterator = font.getFilter().itemIterator();
        try {
            while (iterator.hasNext()) {
                final EqualityBase item = (EqualityBase) iterator.next();
                // temp is cleared before each call so the previous item's results are not counted
                // again.
                temp.clear();
                final OpenTypeFont openTypeFont = (OpenTypeFont) font.getTarget();
                openTypeFont.applyStyle(item, temp);
                if (temp.size() <= 0) {
                    continue;
                }
                final Iterator tempIterator = temp.itemIterator();
                try {
                    while (tempIterator.hasNext()) {
                        final EqualityBase e = (EqualityBase) tempIterator.next();
                        if (font.getFilter().contains(e)) {
                            continue;
                        }
                        if (expanded.contains(e)) {
                            continue;
                        }
                        expanded.add(e);
                    }
                } finally {
                    // Disposal sits in finally blocks, so an iterator implementing Disposable is
                    // released even when a cast or applyStyle throws.
                    if (BitOps.is(tempIterator, Disposable.class)) {
                        ((Disposable) tempIterator).dispose();
                    }
                }
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        final Iterator expandedIterator = expanded.itemIterator();
        try {
            while (expandedIterator.hasNext()) {
                final EqualityBase e2 = (EqualityBase) expandedIterator.next();
                if (!font.getFilter().contains(e2)) {
                    font.getFilter().add(e2);
                }
            }
        } finally {
            if (BitOps.is(expandedIterator, Disposable.class)) {
                ((Disposable) expandedIterator).dispose();
            }
        }
        super.write();
    }
}
