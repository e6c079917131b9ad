/*
 * Stores one IfcEvaporatorTypeEnum4X3 predefined type for an evaporator type, the same single
 * field that IfcEvaporator4X3 carries for an occurrence; getter and setter are final, pass the
 * reference through untouched and leave it null by default.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEvaporatorTypeEnum4X3;

public class IfcEvaporatorType4X3 extends IfcEnergyConversionDeviceType4X3 {
    private IfcEvaporatorTypeEnum4X3 privatePredefinedType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcEvaporatorTypeEnum4X3 getPredefinedType() {
        return privatePredefinedType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcEvaporatorTypeEnum4X3 value) {
        privatePredefinedType = value;
    }
}
