/*
 * Adds an IfcEvaporativeCoolerTypeEnum4X3 predefined type to IfcEnergyConversionDeviceType4X3,
 * matching field for field the occurrence class IfcEvaporativeCooler4X3; the value is null until
 * setPredefinedType runs, and no check restricts what it may be set to.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEvaporativeCoolerTypeEnum4X3;

public class IfcEvaporativeCoolerType4X3 extends IfcEnergyConversionDeviceType4X3 {
    private IfcEvaporativeCoolerTypeEnum4X3 privatePredefinedType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcEvaporativeCoolerTypeEnum4X3 getPredefinedType() {
        return privatePredefinedType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcEvaporativeCoolerTypeEnum4X3 value) {
        privatePredefinedType = value;
    }
}
