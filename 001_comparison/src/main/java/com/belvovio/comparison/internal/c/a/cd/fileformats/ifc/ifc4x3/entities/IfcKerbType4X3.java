/*
 * Type object for the kerb, holding its own predefined type enumeration apart from any IfcKerb4X3
 * instance.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcKerbTypeEnum4X3;

public class IfcKerbType4X3 extends IfcBuiltElementType4X3
{

    /**
     * Null until setPredefinedType is called; the constructor leaves it unset.
     */
    private IfcKerbTypeEnum4X3 predefinedType;

    public IfcKerbType4X3()
    {
    }
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcKerbTypeEnum4X3 getPredefinedType() {
        return predefinedType;
    }
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcKerbTypeEnum4X3 value) {
        predefinedType = value;
    }
}
