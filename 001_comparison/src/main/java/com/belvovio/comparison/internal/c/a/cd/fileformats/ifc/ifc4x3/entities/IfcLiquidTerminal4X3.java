/*
 * Tags a liquid terminal with its predefined type from IfcLiquidTerminalTypeEnum4X3, held in one
 * field behind a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLiquidTerminalTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLiquidTerminal4X3 extends IfcFlowTerminal4X3 {
    /**
     * Null until setPredefinedType runs; the getter returns it unchanged.
     */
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
