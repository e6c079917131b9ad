/*
 * Adds a curtain wall predefined type to IfcBuiltElementType4X3 as one field. A getter and a
 * setter reach it, with the getter at model-method order 0 and the setter at 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCurtainWallTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurtainWallType4X3 extends IfcBuiltElementType4X3
{
    private IfcCurtainWallTypeEnum4X3 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCurtainWallTypeEnum4X3 getPredefinedType()
    {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCurtainWallTypeEnum4X3 organizationRelationship)
    {
        // Keeps the argument as given, null included, so the getter returns exactly what was last
        // set here.
        predefinedType = organizationRelationship;
    }
}
