/*
 * A cursor that walks an ItemList in order and stops only on items the predicate matches, storing
 * each match as the cursor's current value. The list, the predicate and the element type are fixed
 * at construction; only the position and the current value change. reset puts the current value
 * back to the type's default.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.runtime.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.layout.runtime.util.Defaults;

final class FilteredCursor<T> extends Cursor2<T> {
    private final ItemList<T> items;
    private final Predicate2<T> predicate;
    private int index;
    private Class<T> type;

    public FilteredCursor(Class<T> clazz, ItemList<T> data, Predicate2<T> pred) {
        this.type = clazz;
        this.items = data;
        this.predicate = pred;
    }

    @Override
    public boolean hasNext() {
        // Each examined item moves index forward before it is tested, so the next call resumes
        // just after the last match. Non-matching items are skipped for good.
        while(this.index < this.items.size()) {
            T current = this.items.itemAt(this.index);
            ++this.index;
            if (this.predicate.matches(current)) {
                this.setValue(current);
                return true;
            }
        }

        // Reached once index equals the list size, and any further call returns false straight
        // away without changing the current value.
        return false;
    }

    @Override
    public void reset() {
        this.index = -1;
        // The cast is needed because Defaults.defaultOf is not typed to T here; the default
        // depends on the Class given to the constructor.
        this.setValue((T) Defaults.defaultOf(this.type));
    }
}
