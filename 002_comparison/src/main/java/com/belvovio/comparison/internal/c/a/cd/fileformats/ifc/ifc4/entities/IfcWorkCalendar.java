/*
 * Holds a calendar control derived from IfcControl, made of two IfcWorkTime collections and a
 * predefined-type enum. Besides Order, Property and Accessor, the collection accessors carry an
 * ItemType annotation that names IfcWorkTime as the element class. Getters take even Order values
 * from 0 to 4 and each setter takes the odd value after its getter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.ItemType;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWorkCalendarTypeEnum;

public class IfcWorkCalendar extends IfcControl
{
    /**
     * Both collections hold IfcWorkTime items, and nothing here stops one instance from appearing
     * in both.
     */
    private IfcCollection<IfcWorkTime> workingTimes;
    private IfcCollection<IfcWorkTime> exceptionTimes;
    private IfcWorkCalendarTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @ItemType(value = IfcWorkTime.class)
    @Accessor(value = "getWorkingTimes")
    public final IfcCollection<IfcWorkTime> getWorkingTimes()
    {
        return this.workingTimes;
    }

    /**
     * Replaces the whole collection reference rather than merging items, and the getter then
     * returns this same collection object.
     */
    @Order(value = 1)
    @Property
    @ItemType(value = IfcWorkTime.class)
    @Accessor(value = "setWorkingTimes")
    public final void setWorkingTimes(IfcCollection<IfcWorkTime> value)
    {
        this.workingTimes = value;
    }

    @Order(value = 2)
    @Property
    @ItemType(value = IfcWorkTime.class)
    @Accessor(value = "getExceptionTimes")
    public final IfcCollection<IfcWorkTime> getExceptionTimes()
    {
        return this.exceptionTimes;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcWorkTime.class)
    @Accessor(value = "setExceptionTimes")
    public final void setExceptionTimes(IfcCollection<IfcWorkTime> value)
    {
        this.exceptionTimes = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcWorkCalendarTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcWorkCalendarTypeEnum value)
    {
        this.predefinedType = value;
    }
}
