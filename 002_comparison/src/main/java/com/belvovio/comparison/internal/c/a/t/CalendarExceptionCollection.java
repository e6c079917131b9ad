/*
 * Holds the exceptions of one calendar, links each added exception to that calendar, and caches
 * the earliest start and latest end across them. Each add and remove here that changes the list
 * recomputes both bounds with a full scan, so getMinStart and getMaxEnd match the current
 * contents.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.DateTimeValue;

// ----------------------------------------------------------------------------------------------------
// <summary>
//     A collection of calendar exceptions
// </summary>
// ----------------------------------------------------------------------------------------------------
public class CalendarExceptionCollection extends AttributeCollectionBase<CalendarException> {
    private final IGenericList<CalendarException> exceptions;
    private final Calendar parentCalendar;
    /**
     * Both bounds stay null until the first add or remove recomputes them. On an empty list after
     * that, they are MAX_VALUE and MIN_VALUE.
     */
    private DateTimeValue minStart;
    private DateTimeValue maxEnd;

    DateTimeValue getMinStart() {
        return minStart;
    }

    DateTimeValue getMaxEnd() {
        return maxEnd;
    }

    CalendarExceptionCollection(Calendar parentCalendar) {
        this.parentCalendar = parentCalendar;
        exceptions = new List<CalendarException>();
    }

    @Override
    public boolean add(CalendarException item) {
        if (item == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (exceptions.containsItem(item)) {
            return false;
        }

        exceptions.addItem(item);
        item.setParentCalendar(parentCalendar);
        updateBounds();
        return true;
    }

    @Override
    public void add(int index, CalendarException item) {
        // Inserts at the given position without the null and duplicate checks of add(item), and
        // does not set the item's parent calendar.
        exceptions.insertItem(index,item);
        updateBounds();
    }

    // Recomputes the earliest start and the latest end over all exceptions, skipping unset dates
    private void updateBounds() {
        // Starting from the opposite extremes lets any real date replace them. For example, starts
        // at day 3 and day 1 with ends at day 4 and MIN_VALUE give minStart day 1 and maxEnd day
        // 4; the MIN_VALUE end is skipped.
        minStart = DateTimeValue.MAX_VALUE.copy();
        maxEnd = DateTimeValue.MIN_VALUE.copy();
        for (CalendarException ex : exceptions) {
            if (DateTimeValue.notEquals(ex.getStart(), DateTimeValue.MIN_VALUE) && DateTimeValue.lessThan(ex.getStart(), minStart)) {
                minStart = ex.getStart().copy();
            }

            if (DateTimeValue.notEquals(ex.getEnd(), DateTimeValue.MIN_VALUE) && DateTimeValue.greaterThan(ex.getEnd(), maxEnd)) {
                maxEnd = ex.getEnd().copy();
            }
        }
    }

    @Override
    public void clear() {
        // Removes the head repeatedly through remove(Object), so each exception loses its parent
        // link; afterwards the bounds are MAX_VALUE and MIN_VALUE.
        while (size() > 0) {
            remove(get(0));
        }
    }

    @Override
    public final int size() {
        return exceptions.size();
    }

    @Override
    public CalendarException get(int index) {
        return exceptions.getItem(index);
    }

    @Override
    public CalendarException remove(int index) {
        CalendarException cde = get(index);
        remove(cde);
        updateBounds();
        return cde;
    }

    @Override
    public boolean remove(Object value) {
        if (value == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
        }

        // The cast throws ClassCastException for any other non-null type. The parent link is
        // cleared before the list removal is attempted, and the bounds are recomputed only when
        // something was removed.
        CalendarException cde = (CalendarException) value;
        cde.setParentCalendar((Calendar) null);
        boolean result = exceptions.removeItem(cde);

        if (result) {
            updateBounds();
        }

        return result;
    }
}
