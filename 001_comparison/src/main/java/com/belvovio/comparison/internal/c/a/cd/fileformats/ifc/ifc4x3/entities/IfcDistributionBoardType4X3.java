/*
 * Distribution board type whose only added state is a predefined-type enum. The enum is read and
 * written through one getter and setter pair without checks. The matching element class holds the
 * same enum.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDistributionBoardTypeEnum4X3;

public class IfcDistributionBoardType4X3 extends IfcFlowControllerType4X3 {

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDistributionBoardTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcDistributionBoardTypeEnum4X3 value) {
        this.predefinedType = value;
    }

    private IfcDistributionBoardTypeEnum4X3 predefinedType;
}
