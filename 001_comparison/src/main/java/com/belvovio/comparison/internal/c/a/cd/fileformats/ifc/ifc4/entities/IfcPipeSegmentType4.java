/*
 * Gives a pipe segment type its predefined kind as an IfcPipeSegmentTypeEnum4, added to
 * IfcFlowSegmentType4 through a direct getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPipeSegmentTypeEnum4;

public class IfcPipeSegmentType4 extends IfcFlowSegmentType4 {
    private IfcPipeSegmentTypeEnum4 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPipeSegmentTypeEnum4 getPredefinedType() {
        return predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcPipeSegmentTypeEnum4 value) {
        // The setter keeps whatever it receives, including null, and getPredefinedType reads that
        // field back unchanged.
        predefinedType = value;
    }

}
