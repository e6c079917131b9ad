/*
 * Keeps a calendar's week days in a list, plus an eight-slot table that maps each nonzero day type
 * straight to its WeekDay. Every add or insert also indexes the day, every removal unindexes it,
 * and clear replaces both, so list and table change together. The second constructor adopts the
 * given list itself as storage and indexes each day in it.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

/**
 Represents the week collection.
 */
public class WeekDayCollection extends AttributeCollectionBase<WeekDay> {
    /**
     * Slot i holds the day of type i; slot 0 stays empty, and a type above 7 or below 0 throws
     * ArrayIndexOutOfBoundsException when indexed.
     */
    private WeekDay[] dayTable = new WeekDay[8];

    /**
     Initializes a new instance of the {@link WeekDayCollection} class.

     @param parentCalendar Parent calendar.
     */
    WeekDayCollection(Calendar parentCalendar) {
        this.calendar = parentCalendar;
    }

    @Override
    public final boolean add(WeekDay item) {
        this.items.addItem(item);
        indexDay(item);
        return true;
    }

    private void indexDay(WeekDay day) {
        // Type 0 days live only in the list; a second day of an already indexed type takes over
        // its slot while both stay listed.
        if (day.getDayType() != 0) {
            dayTable[day.getDayType()] = day;
        }
    }

    @Override
    public final void clear() {
        dayTable = new WeekDay[8];
        this.items.clear();
    }

    /**
     Gets the  WeekDay object by day of week.

     @param number Number of day.
     @return WeekDay object.
     */
    final WeekDay getByDayType(int number) {
        // Returns null when no day of that type is indexed, type 0 included.
        return dayTable[number];
    }

    private IGenericList<WeekDay> items = new List<WeekDay>();
    private final Calendar calendar;

    @Override
    public final WeekDay get(int index) {
        return this.items.getItem(index);
    }

    @Override
    public final void add(int index, WeekDay item) {
        this.items.insertItem(index, item);
        indexDay(item);
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final java.util.Iterator<WeekDay> iterator() {
        return items.iterator();
    }

    @Override
    public final boolean remove(Object item) {
        // Non-WeekDay arguments, null included, return false untouched, so the casts below always
        // take the WeekDay branch.
        if (!(item instanceof WeekDay)) {
            return false;
        }

        boolean result = this.items.removeItem(((item instanceof WeekDay) ? (WeekDay) item : null)
        );
        if (result) {
            unindexDay((item instanceof WeekDay) ? (WeekDay) item : null);
        }

        return result;
    }

    @Override
    public final WeekDay remove(int index) {
        WeekDay item = get(index);

        // Unindexing goes by type, so removing one of two same-type days empties the slot for
        // both.
        unindexDay(this.items.getItem(index));
        this.items.removeAt(index);

        return item;
    }

    private void unindexDay(WeekDay day) {
        if (day.getDayType() != 0) {
            dayTable[day.getDayType()] = null;
        }
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    /**
     Initializes a new instance of the {@link WeekDayCollection} class.

     @param parentCalendar Parent calendar.
     @param weekDays       Days list.
     */
    WeekDayCollection(Calendar parentCalendar, IGenericList<WeekDay> weekDays) {
        this(parentCalendar);
        // Later adds and removes change this same list.
        this.items = weekDays;

        java.util.Iterator<WeekDay> tempWildcard = weekDays.iterator();
        try {
            while (tempWildcard.hasNext()) {
                WeekDay day = tempWildcard.next();
                indexDay(day);
            }
        } finally {
            if (IteratorUtils.isInstance(tempWildcard, CloseableIterator.class))
                ((CloseableIterator) tempWildcard).dispose();
        }
    }
}
