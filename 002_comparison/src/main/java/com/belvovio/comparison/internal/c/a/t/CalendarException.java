/*
 * Describes one exception entry of a calendar: a from/to date range, recurrence settings (period,
 * month, month day, month item, month position, days of week, occurrences), a working flag, a name
 * and a collection of working times. Date tests convert a java.util.Date to ao with ao.z.
 * isExceptionDate applies the range gate before asking afs.b, while isOccurrenceDate asks afs.d
 * directly. computeWorkingTime sums the working time entries and getWorkingTime returns that total
 * as a double. delete() needs setParentCalendar to have been called first, and getExceptionDates
 * wraps the list from afu.d as read-only java.util.Date values.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Iterator;

public final class CalendarException
{
    private boolean dayWorking;
    private ak daysOfWeek;
    private boolean enteredByOccurrences;
    private com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao fromDate;
    private int month;
    private int monthDay;
    private int monthItem;
    private int monthPosition;
    /**
     * Set only through the package-private setParentCalendar; delete() depends on it being
     * non-null.
     */
    private F parentCalendar;
    private int period;
    private com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao toDate;
    private int type;
    private fo workingTimes;
    private String name;
    private int occurrences;

    /**
     * Defaults are period 1; month, month position and month item -1; a new ak for days of week; a
     * new fo for working times; and name L.a. The from and to dates start as new ao values, so the
     * date accessors work before any setter runs.
     */
    public CalendarException()
    {
        this.fromDate = new com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao();
        this.toDate = new com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao();
        this.setPeriod(1);
        this.setMonth(-1);
        this.setMonthPosition(-1);
        this.setDaysOfWeek(new ak());
        this.setMonthItem(-1);
        this.setWorkingTimes(new fo());
        this.setName(com.belvovio.comparison.internal.c.a.t.private_.ms.System.L.a);
    }

    /**
     * Uses the same defaults as the public constructor, except that the given collection is stored
     * by reference as the working times instead of a new fo.
     */
    CalendarException(fo workingTimeCollection)
    {
        this.fromDate = new com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao();
        this.toDate = new com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao();
        this.setPeriod(1);
        this.setMonth(-1);
        this.setMonthPosition(-1);
        this.setDaysOfWeek(new ak());
        this.setMonthItem(-1);
        this.setWorkingTimes(workingTimeCollection);
        this.setName(com.belvovio.comparison.internal.c.a.t.private_.ms.System.L.a);
    }

    public final boolean checkException(java.util.Date dt)
    {
        // Converts the Date with ao.z, then applies the same range gate and pattern check as
        // isExceptionDate.
        return this.isExceptionDate(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.z(dt));
    }

    // Only dates within the from/to range are checked against the exception pattern.
    boolean isExceptionDate(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao date)
    {
        // Passes only when neither ao.f test holds, comparing the from date's qJo() with the
        // date's and the date's qJo() with the to date's; any other case returns false without
        // consulting afs.b.
        if (!com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.f(this.fromDateValue().qJo(), date.qJo()) && !com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.f(date.qJo(), this.toDateValue().qJo()))
        {
            return afs.b(this, date.rFA());
        }
        else
        {
            return false;
        }
    }

    final boolean isOccurrenceDate(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao date)
    {
        // Unlike isExceptionDate, no from/to range gate is applied here; the answer comes straight
        // from afs.d.
        return afs.d(this, date.rFA());
    }

    public final void delete()
    {
        // An exception that is not attached to a calendar cannot delete itself and gets
        // InvalidOperationException instead.
        if (this.getParentCalendar() == null)
        {
            throw new InvalidOperationException(XI.a(new byte[] {}));
        }
        else
        {
            // Removes this instance from the collection returned by the parent's qJy(); the
            // parentCalendar field itself is not cleared here.
            this.getParentCalendar().qJy().remove(this);
        }
    }

    public final boolean getDayWorking()
    {
        return this.dayWorking;
    }

    public final void setDayWorking(boolean value)
    {
        this.dayWorking = value;
    }

    public final ak getDaysOfWeek()
    {
        return this.daysOfWeek;
    }

    /**
     * Package-private, so outside code can read the ak through the getter but cannot replace it.
     */
    final void setDaysOfWeek(ak value)
    {
        this.daysOfWeek = value;
    }

    public final boolean getEnteredByOccurrences()
    {
        return this.enteredByOccurrences;
    }

    public final void setEnteredByOccurrences(boolean value)
    {
        this.enteredByOccurrences = value;
    }

    final com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.f<com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao> exceptionDateList()
    {
        // Calls afu.d on every invocation; getExceptionDates keeps one such result for each
        // Iterable it hands out.
        return afu.d(this);
    }

    public final java.util.Date getFromDate()
    {
        // Returns the stored value as a java.util.Date through ao.az; setFromDate takes the
        // reverse path through ao.z.
        return com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.az(this.fromDateValue());
    }

    public final void setFromDate(java.util.Date value)
    {
        this.setFromDateValue(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.z(value));
    }

    com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao fromDateValue()
    {
        return this.fromDate.rFA();
    }

    void setFromDateValue(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao value)
    {
        // Calls rFA() on the argument first, so a null value throws NullPointerException and the
        // field keeps its old value.
        this.fromDate = value.rFA();
    }

    public final int getMonth()
    {
        return this.month;
    }

    public final void setMonth(int value)
    {
        this.month = value;
    }

    public final int getMonthDay()
    {
        return this.monthDay;
    }

    public final void setMonthDay(int value)
    {
        this.monthDay = value;
    }

    public final int getMonthItem()
    {
        return this.monthItem;
    }

    public final void setMonthItem(int value)
    {
        this.monthItem = value;
    }

    public final int getMonthPosition()
    {
        return this.monthPosition;
    }

    public final void setMonthPosition(int value)
    {
        this.monthPosition = value;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        // Null is accepted. A 255-character name is stored, while a 256-character name throws
        // ArgumentException and the old name stays.
        if (value != null && value.length() > 255)
        {
            throw new ArgumentException(XI.a(new byte[] {}), XI.a(new byte[] {}));
        }
        else
        {
            this.name = value;
        }
    }

    public final int getOccurrences()
    {
        return this.occurrences;
    }

    public final void setOccurrences(int value)
    {
        // Zero is allowed; -1 throws TasksException and the previous count stays.
        if (value < 0)
        {
            throw new TasksException(XI.a(new byte[] {}));
        }
        else
        {
            this.occurrences = value;
        }
    }

    public final F getParentCalendar()
    {
        return this.parentCalendar;
    }

    final void setParentCalendar(F value)
    {
        this.parentCalendar = value;
    }

    public final int getPeriod()
    {
        return this.period;
    }

    public final void setPeriod(int value)
    {
        // Accepts any int with no range check, unlike setOccurrences and setName.
        this.period = value;
    }

    public final java.util.Date getToDate()
    {
        return com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.az(this.toDateValue());
    }

    public final void setToDate(java.util.Date value)
    {
        this.setToDateValue(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.z(value));
    }

    com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao toDateValue()
    {
        return this.toDate.rFA();
    }

    void setToDateValue(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao value)
    {
        // As with the from date, a null value fails on rFA() and the old to date stays.
        this.toDate = value.rFA();
    }

    public final int getType()
    {
        return this.type;
    }

    public final void setType(int value)
    {
        this.type = value;
    }

    public final double getWorkingTime()
    {
        // Converts the M total from computeWorkingTime to a double through M.s.
        return com.belvovio.comparison.internal.c.a.t.private_.ms.System.M.s(this.computeWorkingTime());
    }

    // Sums the length of all working time intervals.
    com.belvovio.comparison.internal.c.a.t.private_.ms.System.M computeWorkingTime()
    {
        // Starts from M.Qyz.rFn(). With no working times the loop never runs, and this starting
        // value is what comes back.
        com.belvovio.comparison.internal.c.a.t.private_.ms.System.M total = com.belvovio.comparison.internal.c.a.t.private_.ms.System.M.Qyz.rFn();
        Iterator iterator = this.getWorkingTimes().iterator();

        try
        {
            while (true)
            {
                if (!iterator.hasNext())
                {
                    break;
                }

                fn workingTime = (fn)iterator.next();
                // Each entry contributes ao.n applied to its qOJ() and qJo() values, folded into
                // total through m and then r.
                total.m(com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.n(workingTime.qOJ(), workingTime.qJo()).rFn()).r(total);
            }
        }
        finally
        {
            // Runs even if the loop throws: when the iterator passes the dq.d.a check against type
            // o, its dHP() is called.
            if (com.belvovio.comparison.internal.c.a.t.private_.dq.d.a(iterator, com.belvovio.comparison.internal.c.a.t.private_.ms.System.o.class))
            {
                ((com.belvovio.comparison.internal.c.a.t.private_.ms.System.o)iterator).dHP();
            }

        }

        // Only a zero b() together with at least one working time triggers ahT.QJe.r(total); an
        // empty collection skips this step.
        if (total.b() == 0 && this.getWorkingTimes().size() > 0)
        {
            ahT.QJe.r(total);
        }

        return total;
    }

    public final fo getWorkingTimes()
    {
        return this.workingTimes;
    }

    /**
     * Stores the collection as given, with no null check; with null, computeWorkingTime then
     * throws NullPointerException when it calls iterator().
     */
    public final void setWorkingTimes(fo value)
    {
        this.workingTimes = value;
    }

    public final Iterable<java.util.Date> getExceptionDates()
    {
        return new Iterable<java.util.Date>() {
            // Taken once when the Iterable is created, so every iterator() call walks this same
            // list instead of calling afu.d again.
            private final com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.f<com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao> exceptionDates = exceptionDateList();

            public Iterator<java.util.Date> iterator()
            {
                return new Iterator() {
                    // Each iterator gets its own cursor from qTH() over the shared list.
                    private final Iterator<com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao> dates = exceptionDates.qTH();

                    public boolean hasNext()
                    {
                        return this.dates.hasNext();
                    }

                    public java.util.Date nextDate()
                    {
                        return com.belvovio.comparison.internal.c.a.t.private_.ms.System.ao.az(this.dates.next());
                    }

                    public void remove()
                    {
                        // Removal is always rejected; the exception dates cannot be changed
                        // through this view.
                        throw new UnsupportedOperationException(XI.a(new byte[] {}));
                    }

                    public Object next()
                    {
                        // The raw Iterator's next() returns Object, so it delegates to nextDate,
                        // which converts each ao with ao.az.
                        return this.nextDate();
                    }
                };
            }
        };
    }
}
