/*
 * Distribution chamber element whose only added state is a predefined-type enum. The enum is read
 * and written through one getter and setter pair without checks. The matching type class holds the
 * same enum, and the field stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDistributionChamberElementTypeEnum4X3;

public class IfcDistributionChamberElement4X3 extends IfcDistributionFlowElement4X3 {

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDistributionChamberElementTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcDistributionChamberElementTypeEnum4X3 value) {
        this.predefinedType = value;
    }

    private IfcDistributionChamberElementTypeEnum4X3 predefinedType;
}
