/*
 * Keeps the parts of a recurrence pattern: a recurrence type, three collections of day-in-month,
 * day-in-week and month-in-year numbers, three integers for position, interval and occurrences,
 * and a collection of time periods. All members are getter and setter pairs over these fields and
 * do no work of their own, so no rule ties the fields together. For example, a pattern can hold
 * weekday numbers alongside a type they do not fit, and nothing rejects it. The collection
 * accessors carry ElementType naming their element class, which Java's type erasure removes from
 * the runtime type of IfcCollection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.ElementType;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcDayInMonthNumber;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcDayInWeekNumber;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcMonthInYearNumber;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcRecurrenceTypeEnum;

public class IfcRecurrencePattern extends IfcEntity {

    private IfcRecurrenceTypeEnum recurrenceType;
    /**
     * Null until setDayComponent runs; an empty collection and a null field are different states
     * here, and nothing converts one into the other.
     */
    private IfcCollection<IfcDayInMonthNumber> dayComponent;
    private IfcCollection<IfcDayInWeekNumber> weekdayComponent;
    private IfcCollection<IfcMonthInYearNumber> monthComponent;
    /**
     * Integer wrappers, so position, interval and occurrences can each be left null; no setter
     * checks sign or range, so zero or negative values are stored as given.
     */
    private IfcInteger position;
    private IfcInteger interval;
    private IfcInteger occurrences;
    /**
     * Elements are IfcTimePeriod entities from this package, while the other three collections
     * hold element classes from the types package.
     */
    private IfcCollection<IfcTimePeriod> timePeriods;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRecurrenceType")
    public final IfcRecurrenceTypeEnum getRecurrenceType() {
        return recurrenceType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRecurrenceType")
    public final void setRecurrenceType(IfcRecurrenceTypeEnum value) {
        recurrenceType = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcDayInMonthNumber.class)
    @ExposedName(value = "getDayComponent")
    public final IfcCollection<IfcDayInMonthNumber> getDayComponent() {
        // Returns the stored collection itself rather than a copy, so any change made through the
        // returned reference changes this entity's state.
        return dayComponent;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcDayInMonthNumber.class)
    @ExposedName(value = "setDayComponent")
    public final void setDayComponent(IfcCollection<IfcDayInMonthNumber> value) {
        // Keeps the caller's collection by reference; if the caller goes on changing it, this
        // entity sees those changes too.
        dayComponent = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ElementType(value = IfcDayInWeekNumber.class)
    @ExposedName(value = "getWeekdayComponent")
    public final IfcCollection<IfcDayInWeekNumber> getWeekdayComponent() {
        return weekdayComponent;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ElementType(value = IfcDayInWeekNumber.class)
    @ExposedName(value = "setWeekdayComponent")
    public final void setWeekdayComponent(IfcCollection<IfcDayInWeekNumber> value) {
        weekdayComponent = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ElementType(value = IfcMonthInYearNumber.class)
    @ExposedName(value = "getMonthComponent")
    public final IfcCollection<IfcMonthInYearNumber> getMonthComponent() {
        return monthComponent;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ElementType(value = IfcMonthInYearNumber.class)
    @ExposedName(value = "setMonthComponent")
    public final void setMonthComponent(IfcCollection<IfcMonthInYearNumber> value) {
        monthComponent = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getPosition")
    public final IfcInteger getPosition() {
        return position;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setPosition")
    public final void setPosition(IfcInteger value) {
        position = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getInterval")
    public final IfcInteger getInterval() {
        return interval;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setInterval")
    public final void setInterval(IfcInteger value) {
        interval = value;
    }

    @AttributeOrder(value = 12)
    @Attribute
    @ExposedName(value = "getOccurrences")
    public final IfcInteger getOccurrences() {
        return occurrences;
    }

    @AttributeOrder(value = 13)
    @Attribute
    @ExposedName(value = "setOccurrences")
    public final void setOccurrences(IfcInteger value) {
        occurrences = value;
    }

    @AttributeOrder(value = 14)
    @Attribute
    @ElementType(value = IfcTimePeriod.class)
    @ExposedName(value = "getTimePeriods")
    public final IfcCollection<IfcTimePeriod> getTimePeriods() {
        return timePeriods;
    }

    @AttributeOrder(value = 15)
    @Attribute
    @ElementType(value = IfcTimePeriod.class)
    @ExposedName(value = "setTimePeriods")
    public final void setTimePeriods(IfcCollection<IfcTimePeriod> value) {
        // Last of the sixteen accessors; AttributeOrder runs 0 to 15 in field order, with each
        // getter directly before its setter.
        timePeriods = value;
    }
}
