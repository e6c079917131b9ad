/*
 * Stores the predefined type of a covering type on top of what IfcBuiltElementType4X3 provides. It
 * uses one field with a getter and a setter at model-method orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCoveringTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCoveringType4X3 extends IfcBuiltElementType4X3
{
    /**
     * Null until setPredefinedType is called, since nothing here assigns it at construction.
     */
    private IfcCoveringTypeEnum4X3 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCoveringTypeEnum4X3 getPredefinedType()
    {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCoveringTypeEnum4X3 organizationRelationship)
    {
        predefinedType = organizationRelationship;
    }
}
