/*
 * Built element that adds only a predefined type enumeration, with its getter and setter at
 * @ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcKerbTypeEnum4X3;

public class IfcKerb4X3 extends IfcBuiltElement4X3
{

    /**
     * Null until setPredefinedType is called; no default is given.
     */
    private IfcKerbTypeEnum4X3 predefinedType;

    public IfcKerb4X3()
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
