/*
 * Type object for the interceptor entity, holding the same enumeration as IfcInterceptor4X3 but
 * kept in a separate field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcInterceptorTypeEnum4X3;

public class IfcInterceptorType4X3 extends IfcFlowTreatmentDeviceType4X3
{

    /**
     * Independent of any IfcInterceptor4X3 instance's own field; nothing here copies the value
     * between them.
     */
    private IfcInterceptorTypeEnum4X3 predefinedType;

    public IfcInterceptorType4X3()
    {
    }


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
