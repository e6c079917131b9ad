/*
 * Adds one predefined-type enum to the flow controller type it extends. The getter and setter read
 * and write a single private field, with no checks, so the value is null until it is set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDamperTypeEnum4X3;

public class IfcDamperType4X3 extends IfcFlowControllerType4X3 {

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDamperTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcDamperTypeEnum4X3 value) {
        this.predefinedType = value;
    }

    private IfcDamperTypeEnum4X3 predefinedType;
}
