/*
 * Keeps TimephasedData items in a list and mirrors changes in a TimephasedIndex, which answers
 * date-range selections and work calculations. After construction, every addition goes through
 * insert, which stamps the item's cached flag, appends it and indexes it. remove, removeAt and
 * clear all go through remove, so the list and the index are updated together. sumWork walks the
 * list directly and totals the parsed values of types 1 and 2. Two comparators order items by
 * start date or by finish date and differ in where nulls go.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.tasks.private_.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.Duration;
import com.belvovio.comparison.internal.core.formats.tasks.private_.runtime.IteratorUtils;

import java.util.Comparator;
import java.util.Iterator;

public abstract class TimephasedDataCollection extends AttributeCollectionBase {
    private final IGenericList<TimephasedData> items;
    private final TimephasedIndex index = new TimephasedIndex();

    public TimephasedDataCollection() {
        this(new List());
    }

    /**
     * The given list is stored as is, not copied, and its current items are indexed; changes made
     * to that list directly afterwards bypass the index.
     */
    TimephasedDataCollection(IGenericList<TimephasedData> value) {
        if (value == null)
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));

        this.items = value;
        indexAll(value);
    }

    /**
     * Always returns true and marks the item cached, unlike addRange, which marks each item not
     * cached.
     */
    public final boolean add(TimephasedData value) {
        insert(value, true);
        return true;
    }

    /**
     * Null is rejected before any change is made, so neither the list nor the index sees it.
     */
    void insert(TimephasedData value, boolean cached) {
        if (value == null)
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));

        value.setCached(cached);
        getItems().addItem(value);
        index.add(value);
    }

    final void addRange(Iterable<TimephasedData> values) {
        addRangeInternal(values, false);
    }

    /**
     * Items are inserted one by one, so an exception part way leaves the earlier ones added; the
     * finally block still disposes a closeable iterator.
     */
    private void addRangeInternal(Iterable<TimephasedData> values, boolean cached) {
        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                insert((TimephasedData) iterator.next(), cached);
            }
        } finally {
            // release the iterator if it holds resources
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    @Override
    public final void clear() {
        // Removing from the front through remove updates the index item by item; index.clear
        // afterwards empties anything left in it.
        while (getItems().size() > 0) {
            remove((TimephasedData) getItems().getItem(0));
        }

        index.clear();
    }

    final Duration calculateWork(Calendar calendar, int dateUnit, DateTimeValue date) {
        return index.calculateWork(calendar, dateUnit, date.copy());
    }

    /**
     * For example, items of types 1 and 2 whose values parse to durations a and b, plus one item
     * of type 0, give a + b; every other type, including the unset -1, is skipped.
     */
    final Duration sumWork() {
        Duration workDuration = Duration.ZERO.copy();
        Iterator iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                TimephasedData data = (TimephasedData) iterator.next();
                if (data.getTimephasedDataType() == 2
                        || data.getTimephasedDataType() == 1)
                    Duration.add(workDuration, data.parseValue()).copyTo(workDuration);
            }
        } finally {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return workDuration;
    }

    private IGenericList<TimephasedData> getItems() {
        return items;
    }

    final TimephasedData getItemAt(int index) {
        return (TimephasedData) getItems().getItem(index);
    }

    private void indexAll(IGenericEnumerable<TimephasedData> values) {
        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                TimephasedData value = (TimephasedData) iterator.next();
                index.add(value);
            }
        } finally {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final Iterator<TimephasedData> iterator() {
        return getItems().iterator();
    }

    /**
     * The index is updated first, whether or not the list held the item; the returned flag reports
     * only the list removal.
     */
    public final boolean remove(TimephasedData value) {
        index.remove(value);
        return getItems().removeItem(value);
    }

    @Override
    final void removeAt(int index) {
        remove((TimephasedData) getItems().getItem(index));
    }

    /**
     * Answers from the index rather than by scanning the list.
     */
    IGenericList<TimephasedData> rangeBetween(int type, DateTimeValue start, DateTimeValue end) {
        return index.select(type, start.copy(), end.copy());
    }

    @Override
    public final int size() {
        return getItems().size();
    }

    /**
     * Returns a new List built from the items rather than the backing list itself; the index knows
     * nothing of the result.
     */
    List<TimephasedData> copyItems() {
        return new List<>(getItems());
    }

    @Override
    public TimephasedData get(int index) {
        return (TimephasedData) getItems().getItem(index);
    }

    @Override
    public void sort(Comparator comparer) {
        super.sort(comparer);
    }

    @Override
    Object getObjectAt(int index) {
        return getItemAt(index);
    }


    /**
     * Casts to TimephasedData, so any other object raises ClassCastException before anything is
     * added.
     */
    @Override
    public boolean add(Object item) {
        return add((TimephasedData) item);
    }


    /**
     * Orders by start date with nulls first: for null, an item A that starts later and an item B
     * that starts earlier, the order is null, B, A.
     */
    static final class StartComparator implements Comparator {
        public final int compareData(TimephasedData x, TimephasedData y) {
            if (x == null && y == null) {
                return 0;
            }
            if (x == null) {
                return -1;
            }
            if (y == null) {
                return 1;
            }
            return x.getStart().compareTo(y.getStart().copy());
        }

        @Override
        public int compare(Object x, Object y) {
            return compareData((TimephasedData) x, (TimephasedData) y);
        }
    }

    /**
     * Orders by finish date but puts nulls last, the reverse of StartComparator's null handling.
     */
    static class FinishComparator implements Comparator {
        public final int compareData(TimephasedData x, TimephasedData y) {
            if (x == null && y == null) {
                return 0;
            }
            if (x == null) {
                return 1;
            }
            if (y == null) {
                return -1;
            }
            return x.getFinish().compareTo(y.getFinish().copy());
        }

        @Override
        public int compare(Object x, Object y) {
            return compareData((TimephasedData) x, (TimephasedData) y);
        }
    }
}
