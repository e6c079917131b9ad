/*
 * Gives a building element a plate kind as an IfcPlateTypeEnum4, read and written through a plain
 * getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlateTypeEnum4;

public class IfcPlate4 extends IfcBuildingElement4 {
    private IfcPlateTypeEnum4 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPlateTypeEnum4 getPredefinedType() {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcPlateTypeEnum4 value) {
        // Stores the value unchecked, so null is kept and later returned by getPredefinedType.
        predefinedType = value;
    }

}
