/*
 * Gives a liquid terminal type the same predefined-type enum as IfcLiquidTerminal4X3, but in its
 * own field. The two classes store the value separately, and neither reads the other's.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLiquidTerminalTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLiquidTerminalType4X3 extends IfcFlowTerminalType4X3 {
    private IfcLiquidTerminalTypeEnum4X3 private_predefinedType;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcLiquidTerminalTypeEnum4X3 getPredefinedType() {
        return private_predefinedType;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setPredefinedType(IfcLiquidTerminalTypeEnum4X3 value) {
        private_predefinedType = value;
    }

}
