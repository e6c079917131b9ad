/*
 * Adds a damper predefined type to IfcFlowController4X3 through one field, with a getter and
 * setter annotated at model-method orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDamperTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcDamper4X3 extends IfcFlowController4X3
{
    /**
     * Null until setPredefinedType is called, since nothing here assigns it at construction.
     */
    private IfcDamperTypeEnum4X3 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDamperTypeEnum4X3 getPredefinedType()
    {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcDamperTypeEnum4X3 damperType)
    {
        predefinedType = damperType;
    }
}
