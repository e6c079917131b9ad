/*
 * Represents one recurring-schedule candidate: counters, bounds, step, offset, limit, scale,
 * flags, a name, a SortedItemList of intervals, and start and end DateTimes. The constructors seed
 * count to 1, lower, offset and step to -1, and empty flags, while upper, limit and scale keep
 * Java's default 0. create builds an active, initialized candidate holding a single interval. Date
 * enumeration goes through a NodeSequence from SequenceFactory, and occursOn defers to
 * RecurrenceRules. Start and end pass through copy() on both get and set.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;

import java.util.Date;
import java.util.Iterator;

public final class CandidateItem {
    private com.belvovio.comparison.internal.layout5.system.Defaults.DateTime start;

    /**
     * Builds a candidate with a new SortedItemList of its own; setting the name uses the same
     * setter checks as any caller would.
     */
    public CandidateItem()
    {
        start = new com.belvovio.comparison.internal.layout5.system.Defaults.DateTime();
        setCount(1);
        setLower(-1);
        setOffset(-1);
        setFlags(new BitFlagSet());
        setStep(-1);
        setItems(new SortedItemList());
        setName(com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.EMPTY);
    }

    /**
     * Stores the given list through setItems, which assigns the reference, so the caller and this
     * candidate work on the same SortedItemList.
     */
    CandidateItem(SortedItemList items)
    {
        start = new com.belvovio.comparison.internal.layout5.system.Defaults.DateTime();
        setCount(1);
        setLower(-1);
        setOffset(-1);
        setFlags(new BitFlagSet());
        setStep(-1);
        setItems(items);
        setName(com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.EMPTY);
    }

    private boolean active;

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean value) {
        active = value;
    }

    /**
     * The answer comes from RecurrenceRules.matches, which receives this candidate and date.copy()
     * rather than the caller's date object.
     */
    final boolean occursOn(com.belvovio.comparison.internal.layout5.system.Defaults.DateTime date)
    {
        return RecurrenceRules.matches(this, date.copy());
    }


    private BitFlagSet flags;

    public final BitFlagSet getFlags() {
        return flags;
    }

    final void setFlags(BitFlagSet value) {
        flags = value;
    }


    private boolean locked;

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    /**
     * The interval uses only the time-of-day part of date plus duration, while the full date
     * becomes the start; both flags are set so the result counts as active and initialized, which
     * the constructors leave false.
     */
    static CandidateItem create(com.belvovio.comparison.internal.layout5.system.Defaults.DateTime date, com.belvovio.comparison.internal.layout5.system.Defaults.Bound duration)
    {
        CandidateItem candidate = new CandidateItem();
        candidate.setActive(true);
        candidate.setInitialized(true);
        candidate.getItems().addAndRefresh(new DateInterval(date.getTimeOfDay().copy(), duration.copy()));
        candidate.setStart(date.copy());
        return candidate;
    }

    /**
     * The sequence is built once, when dates() is called, and every later iterator() call asks
     * that same NodeSequence for a fresh iterator.
     */
    public final Iterable<Date> dates()
    {
        final NodeSequence<com.belvovio.comparison.internal.layout5.system.Defaults.DateTime> sequence = newSequence();

        return new Iterable<Date>()
        {
            public Iterator<Date> iterator()
            {
                return new Iterator()
                {
                    // Each anonymous iterator takes its own source iterator when it is created, so
                    // two loops over the Iterable advance independently.
                    final Iterator<com.belvovio.comparison.internal.layout5.system.Defaults.DateTime> values = sequence.getIterator();
                        @Override
                        public boolean hasNext() {
                            return values.hasNext();
                        }

                        public Date nextDate() {
                            return com.belvovio.comparison.internal.layout5.system.Defaults.DateTime.toDate(values.next());
                        }

                        @Override
                        public void remove() {
                            // Removal through this iterator is always rejected with
                            // UnsupportedOperationException.
                            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
                        }

                        @Override
                        public Object next() {
                            return nextDate();
                        }


                };
            }
        };
    }


    final NodeSequence<com.belvovio.comparison.internal.layout5.system.Defaults.DateTime> newSequence()
    {
        return SequenceFactory.createSequence(this);
    }


    com.belvovio.comparison.internal.layout5.system.Defaults.DateTime getStart() {
        return start.copy();
    }
    void setStart(com.belvovio.comparison.internal.layout5.system.Defaults.DateTime value) {
        start = value.copy();
    }


    private int lower;

    public final int getLower() {
        return lower;
    }

    public final void setLower(int value) {
        lower = value;
    }


    private int upper;

    public final int getUpper() {
        return upper;
    }

    public final void setUpper(int value) {
        upper = value;
    }


    private int step;

    public final int getStep() {
        return step;
    }

    public final void setStep(int value) {
        step = value;
    }


    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }


    private String name;

    public final void setName(String value) {
        // Null is accepted, and only lengths over 255 throw FormatArgumentException: 255
        // characters pass and 256 fail.
        if (value != null && value.length() > 255) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        name = value;
    }



    private int limit;

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int value) {
        // Only negative values throw ComparisonException2, so zero is an accepted limit.
        if (value < 0) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}));
        }

        limit = value;
    }

    final void setParent(CalendarRule value) {
        parent = value;
    }
    private CalendarRule parent;


    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }


    /**
     * End starts as a new DateTime at field initialization, whereas start is assigned in each
     * constructor.
     */
    private com.belvovio.comparison.internal.layout5.system.Defaults.DateTime end = new com.belvovio.comparison.internal.layout5.system.Defaults.DateTime();

    com.belvovio.comparison.internal.layout5.system.Defaults.DateTime getEnd() {
        return end.copy();
    }

    void setEnd(com.belvovio.comparison.internal.layout5.system.Defaults.DateTime value) {
        end = value.copy();
    }


    private int scale;

    public final int getScale() {
        return scale;
    }

    public final void setScale(int value) {
        scale = value;
    }

    private SortedItemList items;

    public final SortedItemList getItems() {
        return items;
    }

    public final void setItems(SortedItemList value) {
        items = value;
    }


    private boolean initialized;

    /**
     * False until set; within this class only create sets it to true.
     */
    final boolean isInitialized() {
        return initialized;
    }

    final void setInitialized(boolean value) {
        initialized = value;
    }
}
