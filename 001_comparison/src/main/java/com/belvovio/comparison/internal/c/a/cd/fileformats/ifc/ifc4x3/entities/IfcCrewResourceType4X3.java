/*
 * Adds a crew resource predefined type to IfcConstructionResourceType4X3 as one field. A getter
 * and a setter reach it, annotated at model-method orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCrewResourceTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCrewResourceType4X3 extends IfcConstructionResourceType4X3
{
    private IfcCrewResourceTypeEnum4X3 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCrewResourceTypeEnum4X3 getPredefinedType()
    {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCrewResourceTypeEnum4X3 crewResourceType)
    {
        // Keeps the argument as given, null included, so the getter returns exactly what was last
        // set here.
        predefinedType = crewResourceType;
    }
}
