/*
 * Holds an index, an active flag, left and right DateTime bounds, and a SortedItemList of
 * DateInterval pairs. Every constructor subscribes to the list's listenerSlot, so onChanged sets
 * active to match whether the list has items. setActive(false) also clears the list. totalLength
 * and combine add up the durations of the intervals. copy, equals and hashCode work over index,
 * bounds and intervals, and copy and equals also cover the active flag.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;
import java.util.List;

import com.belvovio.comparison.internal.core.model.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.core.model.layout5.runtime.interop.Iterables;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.ArrayCopy;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.Booleans;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.Bound;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.CloseableIterator;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.Enums;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.EventArgs;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.EventDelegate;

/**
 * Holds a set of date intervals identified by an index.
 */
public class NumberingInstance {
    /**
     * A one-element array holding this instance, read by the anonymous delegates to build their
     * ids from its identity hash code.
     */
    private final NumberingInstance[] selfRef = {this};
    private int index;
    private boolean active;
    private DateTime leftBound = new DateTime();
    private DateTime rightBound = new DateTime();
    private SortedItemList pairs;

    /**
     * Creates the interval list from ArrayHelper.newRowArray and subscribes a delegate that
     * forwards change events to onChanged. active stays false.
     */
    public NumberingInstance(int index) {
        setIndex(index);
        pairs = new SortedItemList(ArrayCopy.asList(ArrayHelper.newRowArray()));
        pairs.listenerSlot.subscribe(new EventDelegate() {

            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object arg0, EventArgs args) {
                onChanged(arg0, args);
            }
        });
    }

    /**
     * this(index) has already created and subscribed a list, and that list is then replaced by one
     * built from the given intervals, which gets its own subscription. The pairs in the last line
     * is the List parameter, so active starts true exactly when the passed list is non-empty.
     */
    public NumberingInstance(int index, List<DateInterval> pairs) {
        this(index);
        this.pairs = new SortedItemList(ItemCollection.fromList(pairs));
        this.pairs.listenerSlot.subscribe(new EventDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(selfRef[0]) + StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object arg0, EventArgs args) {
                onChanged(arg0, args);
            }
        });
        active = pairs.size() > 0;
    }

    /**
     * Leaves index at 0 with an empty list. copy uses this constructor and then sets every field.
     */
    public NumberingInstance() {
        pairs = new SortedItemList();
        pairs.listenerSlot.subscribe(new EventDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(selfRef[0]) + StringDecoder.decode(new byte[]{});
            }

            @Override
            public void invoke(Object arg0, EventArgs args) {
                onChanged(arg0, args);
            }
        });
    }

    public static int nextIndex(int currentIndex) {
        return currentIndex + 1;
    }

    /**
     * Creates new instance initialized with the default intervals.
     */
    public static NumberingInstance create(int index) {
        NumberingInstance inst = new NumberingInstance(index);
        initDefaults(inst);
        return inst;
    }

    /**
     * Returns a copy of this instance, including copies of its intervals.
     */
    public final NumberingInstance copy() {
        // Sets index, active and bounds first, then appends a copy of each interval through
        // addAndRefresh. Starting from an empty list, setActive(false) has nothing to clear, and
        // the copied intervals are added afterward.
        NumberingInstance copy = new NumberingInstance();
        copy.setIndex(getIndex());
        copy.setActive(isActive());
        copy.setLeftBound(getLeftBound().copy());
        copy.setRightBound(getRightBound().copy());

        Iterator<DateInterval> iterator = getPairs().iterator();
        try {
            while (iterator.hasNext()) {
                DateInterval pair = iterator.next();
                DateInterval pairCopy = new DateInterval(
                        pair.getStart().copy(),
                        pair.getEnd().copy());

                copy.getPairs().addAndRefresh(pairCopy);
            }
        } finally {
            // Runs in finally, so a closeable iterator is disposed even when copying an interval
            // throws.
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for anything that is not a NumberingInstance. Otherwise it compares index,
        // active, both bounds, the interval count, and then each interval by position, stopping at
        // the first mismatch.
        NumberingInstance other = Iterables.asType(obj, NumberingInstance.class);
        if (other == null)
            return false;
        boolean _result;
        if (!(_result = Enums.enumEquals(NumberType.class, other.getIndex(), NumberType.class, this.getIndex())))
            return _result;
        if (!(_result = Booleans.areEqual(other.isActive(), this.isActive())))
            return _result;
        if (!(_result = other.getLeftBound().equals(this.getLeftBound().copy())))
            return _result;
        if (!(_result = other.getRightBound().equals(this.getRightBound().copy())))
            return _result;
        if (!(_result = other.getPairs().size() == this.getPairs().size()))
            return _result;
        for (int i = 0; i < this.getPairs().size(); i++) {
            if (!(_result = other.getPairs().itemAt(i).equals(this.getPairs().itemAt(i))))
                return _result;
        }
        return _result;
    }

    /**
     * Gets the index of this numbering instance.
     */
    public final int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    /**
     * Gets whether this instance is active.
     */
    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean value) {
        active = value;
        // Turning the flag off also removes every interval. Turning it on adds none.
        if (!active)
            pairs.clear();
    }

    /**
     * Both bound getters and setters pass the value through copy().
     */
    DateTime getLeftBound() {
        return leftBound.copy();
    }

    void setLeftBound(DateTime value) {
        leftBound = value.copy();
    }

    DateTime getRightBound() {
        return rightBound.copy();
    }

    void setRightBound(DateTime value) {
        rightBound = value.copy();
    }

    /**
     * Adds up getTotal() of end minus start for each interval, and is 0.0 for an empty list. After
     * initDefaults it is the sum of two four-hour spans.
     */
    final double totalLength() {
        double total = 0.0;

        Iterator<DateInterval> iterator = getPairs().iterator();
        try {
            while (iterator.hasNext()) {
                DateInterval pair = iterator.next();
                total += DateTime.subtract(pair.getEnd(), pair.getStart()).getTotal();
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return total;
    }

    /**
     * Starts from a copy of Bound.defaultValue and adds each interval's duration, copying each sum
     * back into bound. If the sum is zero while intervals exist, as with only zero-length
     * intervals, bound is replaced by DateRangeUtil.defaultLength24.
     */
    Bound combine() {
        Bound bound = Bound.defaultValue.copy();

        Iterator<DateInterval> iterator = getPairs().iterator();
        try {
            while (iterator.hasNext()) {
                DateInterval pair = iterator.next();
                bound.add(DateTime.subtract(pair.getEnd(), pair.getStart()).copy()).copyTo(bound);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        if (bound.getValue() == 0 && getPairs().size() > 0)
            DateRangeUtil.defaultLength24.copyTo(bound);
        return bound;
    }

    public final SortedItemList getPairs() {
        return pairs;

    }

    /**
     * Uses the usual 17/31 pattern over index, both bounds and each interval in order. active is
     * left out, but equals checks it separately, so equal instances still hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + Enums.enumHash(this.getIndex());
        hash = hash * 31 + this.getLeftBound().hashCode();
        hash = hash * 31 + this.getRightBound().hashCode();
        for (int i = 0; i < this.getPairs().size(); i++) {
            hash = hash * 31 + this.getPairs().itemAt(i).hashCode();
        }
        return hash;
    }

    /**
     * Initializes the numbering instance with default time intervals: 8am-12pm, 1pm-5pm.
     */
    public static void initDefaults(NumberingInstance inst) {
        // Both intervals fall on day 1/1/1: 8:00 to 12:00 and 13:00 to 17:00. setActive(true)
        // comes after the adds and leaves them in place.
        DateInterval start = new DateInterval(
                new DateTime(1, 1, 1, 8, 0, 0, 0),
                new DateTime(1, 1, 1, 12, 0, 0, 0)
        );

        DateInterval end = new DateInterval(
                new DateTime(1, 1, 1, 13, 0, 0, 0),
                new DateTime(1, 1, 1, 17, 0, 0, 0)
        );

        inst.getPairs().addAndRefresh(start);
        inst.getPairs().addAndRefresh(end);
        inst.setActive(true);
    }

    /**
     * Ignores sender and args and changes the flag only when it disagrees with the list: off with
     * items becomes on, and on with no items becomes off.
     */
    final void onChanged(Object sender, EventArgs args) {
        if (!active && pairs.size() > 0) {
            active = true;
        } else if (active && pairs.size() == 0) {
            active = false;
        }
    }

}
