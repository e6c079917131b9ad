/*
 * Adds an IfcPlateTypeEnum4 predefined kind to a building element type, kept in one field with a
 * direct getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlateTypeEnum4;

public class IfcPlateType4 extends IfcBuildingElementType4 {
    private IfcPlateTypeEnum4 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPlateTypeEnum4 getPredefinedType() {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcPlateTypeEnum4 value) {
        // No validation: a null value is accepted and handed back as is by getPredefinedType.
        predefinedType = value;
    }

}
