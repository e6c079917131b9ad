/*
 * Holds series items keyed by each item's own index, together with visible and cyclic flags, a
 * name and an index. copy clones the fields and then refills a fresh IndexedList with deep copies
 * of the items. Iteration goes through SeriesIterator, which wraps the list's enumerator and
 * rejects removal.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.IndexedList;

import java.util.Iterator;

final class SeriesList implements Cloneable, Iterable<SeriesItem> {
    private boolean visible;
    private boolean cyclic;
    private IndexedList<SeriesItem> series = new IndexedList<SeriesItem>();
    private String name;
    private int index;

    SeriesList() {
        this(false, false);
    }

    SeriesList(boolean visible, boolean cyclic) {
        this.visible = visible;
        this.cyclic = cyclic;
    }

    final SeriesList copy() {
        // The shallow clone still shares the item list, so the list is replaced before the
        // deep-copied items are added.
        SeriesList list = (SeriesList) memberwiseClone();
        list.series = new IndexedList<SeriesItem>();

        for (final SeriesItem seriesItem : series.values()) {
            list.add(seriesItem.deepCopy());
        }

        return list;
    }

    final void add(SeriesItem item) {
        // Items are stored under their own index rather than appended; null is ignored.
        if (item != null) {
            series.set(item.getIndex(), item);
        }
    }

    public final Iterator<SeriesItem> iterator() {
        return new SeriesIterator(this);
    }

    final SeriesItem get(int idx) {
        return series.get(idx);
    }

    final int size() {
        return series.getCount();
    }

    final boolean isVisible() {
        return visible;
    }

    final void setVisible(boolean visible) {
        this.visible = visible;
    }

    final boolean isCyclic() {
        return cyclic;
    }

    final String getName() {
        return name;
    }

    final void setName(String value) {
        name = value;
    }

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class SeriesIterator implements Iterator {
        private IndexedList<SeriesItem>.Enumerator enumerator;

        public SeriesIterator(SeriesList group) {
            enumerator = group.series.getEnumerator();
        }

        public final boolean hasNext() {
            // hasNext calls moveNext and next only reads the current item. So every next must
            // follow exactly one hasNext, and calling hasNext twice skips an item.
            return enumerator.moveNext();
        }

        private SeriesItem getCurrentItem() {
            return enumerator.getCurrent();
        }

        public final void remove() {
            throw new UnsupportedOperationException();
        }

        public final Object next() {
            return getCurrentItem();
        }
    }
}
