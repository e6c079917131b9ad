/*
 * Adds a crew resource predefined type to IfcConstructionResource4X3 as a single field. The getter
 * reads it and the setter writes it, and their model-method orders 0 and 1 put the getter first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCrewResourceTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCrewResource4X3 extends IfcConstructionResource4X3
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
    public final void setPredefinedType(IfcCrewResourceTypeEnum4X3 organizationRole)
    {
        // Stores the reference as given, with no null check, so passing null clears the value.
        predefinedType = organizationRole;
    }
}
