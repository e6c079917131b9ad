/*
 * Adds one predefined-type enum of its own type to the fields inherited from IfcWorkControl,
 * through a final getter at Order 0 and a final setter at Order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWorkScheduleTypeEnum;

public class IfcWorkSchedule extends IfcWorkControl
{
    /**
     * IfcWorkPlan has a field with the same name, but this one is typed IfcWorkScheduleTypeEnum,
     * so the two sibling classes hold distinct enum types.
     */
    private IfcWorkScheduleTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcWorkScheduleTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcWorkScheduleTypeEnum value)
    {
        this.predefinedType = value;
    }
}
