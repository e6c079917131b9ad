/*
 * Extends the energy conversion device type with a single IfcEngineTypeEnum4X3 predefined type;
 * the final setter stores any value including null, the getter returns it, and orders 0 and 1 mark
 * the pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEngineTypeEnum4X3;

public class IfcEngineType4X3 extends IfcEnergyConversionDeviceType4X3 {
    private IfcEngineTypeEnum4X3 privatePredefinedType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcEngineTypeEnum4X3 getPredefinedType() {
        return privatePredefinedType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcEngineTypeEnum4X3 value) {
        privatePredefinedType = value;
    }
}
