/*
 * Adds one predefined-type enum to the fields inherited from IfcWorkControl, through a final
 * getter at Order 0 and a final setter at Order 1 that store and return the reference unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcWorkPlanTypeEnum;

public class IfcWorkPlan extends IfcWorkControl
{
    private IfcWorkPlanTypeEnum predefinedType;

    /**
     * Order starts again at 0 here even though the parent class already uses 0 to 13.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcWorkPlanTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcWorkPlanTypeEnum value)
    {
        this.predefinedType = value;
    }
}
