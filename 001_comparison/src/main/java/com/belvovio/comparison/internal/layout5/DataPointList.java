/*
 * Stores DataPoint entries in an ItemCollection and exposes them both through typed methods and
 * through the Object-based BaseList overrides, which cast and forward. Besides indexed access and
 * removal, it can find the first point at a given level, and it can sort points by rank, then by
 * value, before overwriting each point's values with its position number. Iterations over the
 * collection release their enumerator in a finally block.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.core.ComparisonDelegate;
import com.belvovio.comparison.internal.layout5.system.core.Disposable;
import com.belvovio.comparison.internal.layout5.system.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.system.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.system.core.ItemList;
import com.belvovio.comparison.internal.layout5.system.lang.Operators;

import java.util.Comparator;
import java.util.Iterator;

// / <summary>
// / DataPoint collection
// / </summary>
public class DataPointList extends BaseList {
    private final ItemCollection<DataPoint> items;

    DataPointList() {
        super();

        items = new ItemCollection<DataPoint>();
    }

    /**
     * Uses the given collection as is, so changes made through this list and through the caller's
     * reference act on the same entries.
     */
    DataPointList(ItemCollection<DataPoint> entries) {
        super();

        items = entries;
    }

    // / <summary>
    // / Add a data point in collection
    // / </summary>
    // / <param name="value">Data point</param>
    public final boolean addDataPoint(DataPoint value) {
        items.addItem(value);
        return true;
    }

    /**
     * Orders by rank through IntFormatter.compare; only when ranks are equal does it compare the
     * points' values, each unboxed as a Double. Example: points of rank 1 and 2 are ordered by
     * rank alone, while two points of rank 3 fall through to the value comparison.
     */
    private static int compareDataPoints(DataPoint left, DataPoint right) {
        if (left.getRank() == right.getRank()) {
            return DoubleParser.compare(((Double) left.getValues().unbox(Double.class)).doubleValue(),
                    right.getValues().unbox(Double.class));
        }
        return IntFormatter.compare(left.getRank(), right.getRank());
    }

    // / <summary>
    // / Retrieve the data point located at the index
    // / </summary>
    // / <param name="index">Index</param>
    // / <returns>Data point</returns>
    public final DataPoint getDataPoint(int index) {
        return items.getItem(index);
    }

    /**
     * Linear scan that returns the first point whose level equals value, or null when none matches
     * or the list is empty; the finally block disposes the enumerator even on an early return.
     */
    final DataPoint findByLevel(int value) {
        Iterator iterator = items.getListEnumerator();
        try {
            DataPoint point;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                point = (DataPoint) iterator.next();
            } while (point.getLevel() != value);
            return point;
        } finally {
            if (Operators.as(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    final DataPoint getDataPointUnchecked(int index) {
        return getDataPoint(index);
    }

    // / <summary>
    // / Retrieves an enumerator that iterates over the data point collection
    // / </summary>
    @Override
    public Iterator<DataPoint> iterator() {
        return items.getListEnumerator();
    }

    // / <summary>
    // / Remove the data point located at the index
    // / </summary>
    // / <param name="index">Index</param>
    // / <returns>Data point</returns>
    public final DataPoint removeDataPointAt(int index) {
        DataPoint point = items.getItem(index);
        items.removeAt(index);
        return point;
    }

    // / <summary>
    // / Get length
    // / </summary>
    @Override
    public final int size() {
        return items.size();
    }

    // / <summary>
    // / Sort by rank and value, then number the values from 1
    // / </summary>
    final void sortAndNumber() {
        // The anonymous delegate's invoke casts both arguments to DataPoint and defers to
        // compareDataPoints.
        items.sortWith(new ComparisonDelegate() {
            @Override
            public String getDelegateId() {
                return StringExtensions.decode(new byte[]{});
            }

            public int compare(DataPoint x1, DataPoint x2) {
                return compareDataPoints(x1, x2);
            }

            @Override
            public int invoke(Object x1, Object x2) {
                return compare((DataPoint) x1, (DataPoint) x2);
            }
        });
        // After sorting, each point's values are replaced with a one-element list holding its
        // 1-based position, so the values the sort relied on are discarded; a later call therefore
        // orders points of equal rank by these numbers.
        int number = 1;
        Iterator iterator = items.getListEnumerator();
        try {
            while (iterator.hasNext()) {
                ((DataPoint) iterator.next()).setValues(new ItemList<Double>(Double.valueOf(number++)));
            }
        } finally {
            if (Operators.as(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object getRaw(int index) {
        return getDataPointUnchecked(index);
    }

    @Override
    public Object remove(int i) {
        return removeDataPointAt(i);
    }

    @Override
    public Object get(int i) {
        return getDataPoint(i);
    }

    @Override
    public boolean add(Object value) {
        return addDataPoint((DataPoint) value);
    }
}
