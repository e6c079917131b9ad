/*
 * Holds a start IfcTime and an end IfcTime for a period, each with an @Attribute getter and setter
 * at orders 0 to 3. This class extends IfcEntity directly. The setters never compare the two
 * times, so an end earlier than the start, or a null bound, is stored as given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTime;

public class IfcTimePeriod extends IfcEntity
{

    private IfcTime startTime;
    private IfcTime endTime;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getStartTime")
    public final IfcTime getStartTime()
    {
        return startTime;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setStartTime")
    public final void setStartTime(IfcTime value)
    {
        startTime = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getEndTime")
    public final IfcTime getEndTime()
    {
        return endTime;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setEndTime")
    public final void setEndTime(IfcTime value)
    {
        endTime = value;
    }
}
