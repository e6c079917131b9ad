/*
 * Holds at most five date intervals, sorts them on demand with the position comparator, and
 * reports changes to a listener. addCapped, deleteAt, setAt, clear and a successful remove call
 * notifyChanged, which clears the sorted flag and invokes the listener. first, last and
 * computeOverlap sort before reading by index, while sumOfItems reads in stored order. intersect
 * combines two lists pair by pair into a new capped list, and a single shared instance stands for
 * an empty result.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.BitOps.EventHolder;
import com.belvovio.comparison.internal.layout5.common.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.common.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.system.Bound;
import com.belvovio.comparison.internal.layout5.common.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.system.DateTime;
import com.belvovio.comparison.internal.layout5.common.system.EventArgs;
import com.belvovio.comparison.internal.layout5.common.system.EventHandler;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;

import java.util.Comparator;
import java.util.Iterator;

public class SortedItemList extends BaseList implements com.belvovio.comparison.internal.layout5.IndexedItems {
    /**
     * Shared by every caller of emptyList and intersect.
     */
    private static final SortedItemList EMPTY = new SortedItemList();
    private final SortedItemList[] selfArray = new SortedItemList[] { this };
    EventHandler listener;
    /**
     * The initializer block runs as the list is constructed and installs a ForwardingVisitor bound
     * to this holder as the listener.
     */
    final EventHolder<EventHandler> listenerSlot = new EventHolder<EventHandler>() {
        {
            SortedItemList.this.listener = new ForwardingVisitor(this);
        }
    };
    /**
     * Cleared by every notifyChanged call; set by sort so that repeated queries skip re-sorting.
     */
    private boolean sorted;
    private Bound accumulatorOne = new Bound();
    private Bound accumulatorTwo = new Bound();
    private Bound accumulatorThree = new Bound();
    private boolean dirty;

    private ItemCollection<DateInterval> items = new ItemCollection<DateInterval>(2);

    SortedItemList() {
    }

    /**
     * Reads at most five intervals from the source and then stops, so a longer iterable is never
     * read to its end; the listener fires once per add and once more at the end.
     */
    SortedItemList(Iterable<DateInterval> intervals) {
        int i = 0;
        Iterator<DateInterval> e = intervals.iterator();
        try {
            while (e.hasNext()) {
                DateInterval interval = e.next();
                addCapped(interval);
                if (++i >= 5) {
                    break;
                }
            }
        } finally {
            if (Iterables.isInstanceOf(e, CloseableIterator.class)) {
                ((CloseableIterator) e).close();
            }
        }
        notifyChanged();
    }

    public final boolean tryAdd(DateInterval item) {
        return addCapped(item);
    }

    public void insertAt(int position, DateInterval value) {
        items.insertAt(position, value);
    }

    // the list keeps at most five intervals
    private boolean addCapped(DateInterval interval) {
        // A full list rejects the item by returning false, without calling the listener.
        if (items.size() >= 5) {
            return false;
        }
        items.addItem(interval);
        notifyChanged();
        return true;
    }

    final boolean addAndRefresh(DateInterval interval) {
        boolean result = addCapped(interval);
        notifyChanged();
        return result;
    }

    /**
     * Clears both flags before the listener runs, so a handler that queries the list gets a fresh
     * sort; the listener is read once into a local before the null check.
     */
    private void notifyChanged() {
        dirty = false;
        sorted = false;
        EventHandler l = listener;
        if (l != null) {
            l.invoke(this, EventArgs.EMPTY);
        }
    }

    @Override
    public final void clear() {
        items.clear();
        notifyChanged();
    }

    @Override
    public final boolean contains(Object item) {
        return items.containsItem((DateInterval) item);
    }

    @Override
    public DateInterval getItem(int index) {
        return itemAt(index);
    }

    /**
     * Uses the earliest interval after sorting; with no intervals it falls back to the base date
     * plus the given bound.
     */
    final DateTime intersectionWith(DateTime baseTime, Bound target) {
        DateInterval interval = first();
        if (interval != null) {
            return interval.applyTo(baseTime.copy());
        }
        return baseTime.getDate().add(target.copy());
    }

    /**
     * Walks the intervals in sorted order and adds up the time before the base time of day, e.g.
     * one earlier 4-hour interval followed by one that started 1 hour before the base time and is
     * still running gives 5 hours.
     */
    final Bound computeOverlap(DateTime baseTime) {
        Bound result = Bound.ZERO.copy();
        sortByDefault();
        for (int i = 0; i < size(); i++) {
            DateInterval current = itemAt(i);
            // An interval of exactly defaultLength24 returns the offset from its own start and
            // ignores any sum built so far.
            if (Bound.equalTo(current.getDuration(), DateRangeUtil.defaultLength24)) {
                return Bound.minus(baseTime.getTimeOfDay(), current.getStart().getTimeOfDay());
            }
            // A base time earlier than the first interval's start returns zero.
            if (i == 0 && Bound.lessThan(baseTime.getTimeOfDay(), current.getStart().getTimeOfDay())) {
                return result;
            }
            if (Bound.greaterThan(DateTime.minus(current.getEnd(), DateTime.MIN_VALUE).copy(), baseTime.getTimeOfDay()) && Bound.lessThan(current.getStart().getTimeOfDay(), baseTime.getTimeOfDay())) {
                return Bound.plus(Bound.minus(baseTime.getTimeOfDay(), current.getStart().getTimeOfDay()), result);
            }
            // An interval that does not contain the base time adds its full duration.
            Bound.plus(result, current.getDuration()).copyTo(result);
        }
        return result;
    }

    static SortedItemList emptyList() {
        return EMPTY;
    }

    /**
     * Sorts only when there are two or more items, since a single item is already in order.
     */
    final DateInterval first() {
        if (size() == 0) {
            return null;
        }
        if (size() > 1) {
            sortByDefault();
        }
        return itemAt(0);
    }

    final DateInterval last() {
        int count = items.size();
        if (count == 0) {
            return null;
        }
        if (count > 1) {
            sortByDefault();
        }
        return itemAt(count - 1);
    }

    /**
     * Sums in stored order without sorting; if items exist but every duration is zero, returns
     * defaultLength24 instead, e.g. a single zero-length interval yields that default.
     */
    final Bound sumOfItems() {
        Bound result = Bound.ZERO.copy();
        for (int i = 0; i < items.size(); i++) {
            result.add(items.getAt(i).getDuration().copy()).copyTo(result);
        }
        if (result.ticks() == 0 && size() > 0) {
            DateRangeUtil.defaultLength24.copyTo(result);
        }
        return result;
    }

    final DateInterval itemAt(int index) {
        return items.getAt(index);
    }

    /**
     * A null or empty list on either side gives the shared empty list. Otherwise every non-null
     * pairwise intersection goes through tryAdd, so of nine overlapping pairs from two 3-item
     * lists only the first five are kept.
     */
    static SortedItemList intersect(SortedItemList a, SortedItemList b) {
        if (a == null || a.size() == 0) {
            return emptyList();
        }
        if (b != null && b.size() != 0) {
            SortedItemList result = new SortedItemList();
            Iterator<DateInterval> e = a.iterator();
            try {
                while (e.hasNext()) {
                    DateInterval left = e.next();
                    Iterator<DateInterval> nestedE = b.iterator();
                    try {
                        while (nestedE.hasNext()) {
                            DateInterval right = nestedE.next();
                            DateInterval merged = left.intersect(right);
                            if (merged == null) {
                                continue;
                            }
                            result.tryAdd(merged);
                        }
                    } finally {
                        if (nestedE instanceof CloseableIterator) {
                            ((CloseableIterator) nestedE).close();
                        }
                    }
                }
            } finally {
                if (e instanceof CloseableIterator) {
                    ((CloseableIterator) e).close();
                }
            }
            return result;
        }
        return emptyList();
    }

    @Override
    public final boolean remove(Object item) {
        // Null is rejected with an exception; the listener fires only if an item was actually
        // removed.
        if (item == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        boolean removed = items.removeItem((DateInterval) item);
        if (removed) {
            notifyChanged();
        }
        return removed;
    }

    public DateInterval removeAt(int index) {
        // Read before deletion so it can be returned; deleteAt then fires the listener.
        DateInterval value = getItem(index);
        deleteAt(index);
        return value;
    }

    @Override
    final void deleteAt(int index) {
        items.removeAt(index);
        notifyChanged();
    }

    final void setAt(int index, DateInterval value) {
        if (value == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        items.setAt(index, value);
        notifyChanged();
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final void sort(Comparator c) {
        // Returns at once when the list is already sorted or holds zero or one item.
        if (sorted || size() == 0 || size() == 1) {
            return;
        }
        ItemAccess<DateInterval> items = this.items;
        // Two items already in order under PositionComparator are left in place, and the sorted
        // flag stays unset.
        if (items.size() == 2 && PositionComparator.getInstance().compareItems(items.getAt(0), items.getAt(1)) <= 0) {
            return;
        }
        // The sorted collection replaces the field, and the flag keeps later queries from sorting
        // again until notifyChanged clears it.
        ItemCollection<DateInterval> sortedItems = new ItemCollection<DateInterval>(this.items);
        sortedItems.sort(c);
        this.items = sortedItems;
        sorted = true;
    }

    final void sortByDefault() {
        sort(PositionComparator.getInstance());
    }

    @Override
    Object getRaw(int index) {
        return itemAt(index);
    }
    @Override
    public Object remove(int index) { return removeAt(index); }
    @Override
    public void add(int index, Object value) { insertAt(index, (DateInterval) value); }
    @Override
    public Object get(int index) { return getItem(index); }
    /**
     * Returns false rather than throwing when the list already holds five items.
     */
    @Override
    public boolean add(Object item) { return tryAdd((DateInterval) item); }
}
