/*
 * Holds a date and time as six plain int fields with no range checks, and supplies text output,
 * copying and field-by-field equality. copyTo, copyDateTime, clone and Clone all end in the same
 * six assignments, so a copy never shares state with its source.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.ChartLayoutBase;
import com.belvovio.comparison.internal.ext.lib.shapes.engine.common.ObjectUtils;
import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.BitOps;

class DateTimeValue extends ChartLayoutBase {
    public int year;
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;

    public DateTimeValue() {}

    @Override
    public String toString() {
        final com.belvovio.comparison.internal.ext.lib.shapes.engine.common.text.FormatStringBuilder sb = new com.belvovio.comparison.internal.ext.lib.shapes.engine.common.text.FormatStringBuilder();

        // The text is bracketed and lists all six fields in declaration order, each boxed before
        // formatting.
        sb.appendFormat("[Year={0};", BitOps.box(this.year));
        sb.appendFormat(" Month={0};", BitOps.box(this.month));
        sb.appendFormat(" Day={0};", BitOps.box(this.day));
        sb.appendFormat(" Hours={0};", BitOps.box(this.hours));
        sb.appendFormat(" Minutes={0}", BitOps.box(this.minutes));
        sb.appendFormat(" Seconds={0}]", BitOps.box(this.seconds));

        return sb.toString();
    }

    /**
     * Overwrites every field of the target; a null target throws NullPointerException.
     */
    public void copyTo(DateTimeValue value) {
        value.year = this.year;
        value.month = this.month;
        value.day = this.day;
        value.hours = this.hours;
        value.minutes = this.minutes;
        value.seconds = this.seconds;
    }

    public DateTimeValue copyDateTime() {
        DateTimeValue dateTimeCopy = new DateTimeValue();
        this.copyTo(dateTimeCopy);
        return dateTimeCopy;
    }

    @Override
    public Object clone() {
        // Returns a fresh DateTimeValue built by copyDateTime.
        return copyDateTime();
    }

    /**
     * Two values match only if all six fields are equal; nothing is normalized, so hours 24 on one
     * day and hours 0 on the next compare unequal.
     */
    private boolean sameAs(DateTimeValue value) {
        return value.year == this.year &&
                value.month == this.month &&
                value.day == this.day &&
                value.hours == this.hours &&
                value.minutes == this.minutes &&
                value.seconds == this.seconds;

    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same six fields
        // compares equal.
        if (!(obj instanceof DateTimeValue)) {
            return false;
        }
        else {
            return sameAs((DateTimeValue)obj);
        }
    }

    @Override
    public Object Clone() {
        // Gives the same result as clone: a fresh, independent copy.
        return copyDateTime();
    }
}
