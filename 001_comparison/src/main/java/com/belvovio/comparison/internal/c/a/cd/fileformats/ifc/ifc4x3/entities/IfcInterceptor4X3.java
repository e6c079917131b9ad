/*
 * Flow treatment device that adds only a predefined type enumeration with a getter and setter.
 * With no constructor declared, it uses the implicit no-argument one.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcInterceptorTypeEnum4X3;

public class IfcInterceptor4X3 extends IfcFlowTreatmentDevice4X3
{

    /**
     * Null until setPredefinedType is called; no default enumeration value is given.
     */
    private IfcInterceptorTypeEnum4X3 predefinedType;


    @MethodMark
    @ModelMethod(order = 0)
    public final IfcInterceptorTypeEnum4X3 getPredefinedType() {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcInterceptorTypeEnum4X3 value) {
        predefinedType = value;
    }
}
