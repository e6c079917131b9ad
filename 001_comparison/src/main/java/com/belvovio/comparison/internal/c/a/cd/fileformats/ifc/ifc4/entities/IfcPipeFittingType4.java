/*
 * Holds the predefined kind of a pipe fitting type, stored as an IfcPipeFittingTypeEnum4 on top of
 * IfcFlowFittingType4. The getter and setter read and write the field with no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPipeFittingTypeEnum4;

public class IfcPipeFittingType4 extends IfcFlowFittingType4 {
    private IfcPipeFittingTypeEnum4 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPipeFittingTypeEnum4 getPredefinedType() {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcPipeFittingTypeEnum4 value) {
        // The value is stored as given, so null is accepted, and getPredefinedType returns null
        // until a value is set.
        predefinedType = value;
    }

}
