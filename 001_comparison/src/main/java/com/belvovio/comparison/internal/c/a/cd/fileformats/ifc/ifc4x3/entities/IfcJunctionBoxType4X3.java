/*
 * Type object for the junction box, holding its own predefined type enumeration apart from any
 * IfcJunctionBox4X3 instance.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcJunctionBoxTypeEnum4X3;

public class IfcJunctionBoxType4X3 extends IfcFlowFittingType4X3
{
    /**
     * Null until set; this class does not read it from or write it to any occurrence entity.
     */
    private IfcJunctionBoxTypeEnum4X3 predefinedType;

    public IfcJunctionBoxType4X3()
    {
    }
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcJunctionBoxTypeEnum4X3 getPredefinedType() {
        return predefinedType;
    }
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcJunctionBoxTypeEnum4X3 value) {
        predefinedType = value;
    }
}
