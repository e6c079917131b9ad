/*
 * Adds one predefined beam type enum value to a building element type, held in a single field with
 * a plain getter and setter; it stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcBeamTypeEnum2X3;

public class IfcBeamType2X3 extends IfcBuildingElementType2X3 {
    private IfcBeamTypeEnum2X3 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBeamTypeEnum2X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBeamTypeEnum2X3 value) {
        this.predefinedType = value;
    }
}
