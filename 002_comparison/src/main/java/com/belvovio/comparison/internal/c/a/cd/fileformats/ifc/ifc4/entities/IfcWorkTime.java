/*
 * Holds a recurrence-pattern entity and IfcDate start and finish values on top of
 * IfcSchedulingTime, and IfcWorkCalendar keeps instances of it in its two collections. Final
 * getters and setters carry Order, Property and Accessor annotations on Order values 0 to 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDate;

public class IfcWorkTime extends IfcSchedulingTime
{
    private IfcRecurrencePattern recurrencePattern;
    /**
     * Start and finish are separate nullable dates, and no code here checks that finish is not
     * before start.
     */
    private IfcDate start;
    private IfcDate finish;

    /**
     * Returns the stored IfcRecurrencePattern reference itself, not a copy.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getRecurrencePattern")
    public final IfcRecurrencePattern getRecurrencePattern()
    {
        return this.recurrencePattern;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setRecurrencePattern")
    public final void setRecurrencePattern(IfcRecurrencePattern value)
    {
        this.recurrencePattern = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getStart")
    public final IfcDate getStart()
    {
        return this.start;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setStart")
    public final void setStart(IfcDate value)
    {
        this.start = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getFinish")
    public final IfcDate getFinish()
    {
        return this.finish;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setFinish")
    public final void setFinish(IfcDate value)
    {
        this.finish = value;
    }
}
