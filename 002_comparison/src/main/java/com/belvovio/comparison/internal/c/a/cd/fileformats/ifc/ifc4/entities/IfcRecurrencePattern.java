/*
 * Holds a recurring schedule as plain mutable state: one enum, three collections of day, weekday
 * and month numbers, three integer wrappers and a collection of time periods. Each of the eight
 * private fields has one final getter and one final setter. Nothing is computed, checked or
 * copied, so a setter keeps the caller's reference and the getter hands that same object back.
 * Every field starts as null and stays null until its setter runs. The @Order indices run from 0
 * to 15 through the getter-setter pairs in field order, with the getter even and the setter odd.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcDayInMonthNumber;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcDayInWeekNumber;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcMonthInYearNumber;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcRecurrenceTypeEnum;

/// <summary>
/// Class definition representing IfcRecurrencePattern
/// </summary>
public class IfcRecurrencePattern extends IfcEntityBase {

    /**
     * No constructor or initializer sets this, so code reading getRecurrenceType must allow for
     * null on a pattern that was never filled in.
     */
    private IfcRecurrenceTypeEnum recurrenceType;

    /**
     * The class never creates a collection of its own, so an unset day component reads back as
     * null, not as an empty collection.
     */
    private IfcCollection<IfcDayInMonthNumber> dayComponent;

    private IfcCollection<IfcDayInWeekNumber> weekdayComponent;

    private IfcCollection<IfcMonthInYearNumber> monthComponent;

    /**
     * position, interval and occurrences all use IfcInteger, so the compiler will not catch a
     * value handed to the wrong one of those three setters.
     */
    private IfcInteger position;

    private IfcInteger interval;

    private IfcInteger occurrences;

    private IfcCollection<IfcTimePeriod> timePeriods;

    /**
     * Field k, counting from 0, maps to getter index 2k and setter index 2k+1; recurrenceType is k
     * = 0, so it takes 0 and 1.
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getRecurrenceType")
    public final IfcRecurrenceTypeEnum getRecurrenceType() {
        return recurrenceType;
    }

    /**
     * Replaces the enum outright and leaves the three component collections as they were, so
     * components set for an earlier type remain.
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setRecurrenceType")
    public final void setRecurrenceType(IfcRecurrenceTypeEnum value) {
        recurrenceType = value;
    }

    @Order(index = 2)
    @Property
    @ItemType(type = IfcDayInMonthNumber.class)
    @Accessor(name = "getDayComponent")
    public final IfcCollection<IfcDayInMonthNumber> getDayComponent() {
        return dayComponent;
    }

    @Order(index = 3)
    @Property
    @ItemType(type = IfcDayInMonthNumber.class)
    @Accessor(name = "setDayComponent")
    public final void setDayComponent(IfcCollection<IfcDayInMonthNumber> value) {
        // Stores the reference as given, so changes made later through the caller's collection
        // show up in getDayComponent; passing null clears the attribute.
        dayComponent = value;
    }

    @Order(index = 4)
    @Property
    @ItemType(type = IfcDayInWeekNumber.class)
    @Accessor(name = "getWeekdayComponent")
    public final IfcCollection<IfcDayInWeekNumber> getWeekdayComponent() {
        return weekdayComponent;
    }

    @Order(index = 5)
    @Property
    @ItemType(type = IfcDayInWeekNumber.class)
    @Accessor(name = "setWeekdayComponent")
    public final void setWeekdayComponent(IfcCollection<IfcDayInWeekNumber> value) {
        weekdayComponent = value;
    }

    @Order(index = 6)
    @Property
    @ItemType(type = IfcMonthInYearNumber.class)
    @Accessor(name = "getMonthComponent")
    public final IfcCollection<IfcMonthInYearNumber> getMonthComponent() {
        return monthComponent;
    }

    @Order(index = 7)
    @Property
    @ItemType(type = IfcMonthInYearNumber.class)
    @Accessor(name = "setMonthComponent")
    public final void setMonthComponent(IfcCollection<IfcMonthInYearNumber> value) {
        monthComponent = value;
    }

    /**
     * position is the fifth field (k = 4), so its getter takes index 8 and its setter takes 9.
     */
    @Order(index = 8)
    @Property
    @Accessor(name = "getPosition")
    public final IfcInteger getPosition() {
        return position;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setPosition")
    public final void setPosition(IfcInteger value) {
        position = value;
    }

    @Order(index = 10)
    @Property
    @Accessor(name = "getInterval")
    public final IfcInteger getInterval() {
        return interval;
    }

    @Order(index = 11)
    @Property
    @Accessor(name = "setInterval")
    public final void setInterval(IfcInteger value) {
        interval = value;
    }

    @Order(index = 12)
    @Property
    @Accessor(name = "getOccurrences")
    public final IfcInteger getOccurrences() {
        return occurrences;
    }

    @Order(index = 13)
    @Property
    @Accessor(name = "setOccurrences")
    public final void setOccurrences(IfcInteger value) {
        occurrences = value;
    }

    /**
     * timePeriods is the last field (k = 7), which gives indices 14 and 15, the highest in this
     * class.
     */
    @Order(index = 14)
    @Property
    @ItemType(type = IfcTimePeriod.class)
    @Accessor(name = "getTimePeriods")
    public final IfcCollection<IfcTimePeriod> getTimePeriods() {
        return timePeriods;
    }

    @Order(index = 15)
    @Property
    @ItemType(type = IfcTimePeriod.class)
    @Accessor(name = "setTimePeriods")
    public final void setTimePeriods(IfcCollection<IfcTimePeriod> value) {
        // Takes null as readily as a collection, and nothing here ties this collection to the
        // recurrence type or to the other components.
        timePeriods = value;
    }
}
