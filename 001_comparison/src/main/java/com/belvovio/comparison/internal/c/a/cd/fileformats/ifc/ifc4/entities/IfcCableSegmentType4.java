package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableSegmentTypeEnum4;

/**
 * The IfcCableSegment is utilised for geometrical representation of a cable.
 */
public class IfcCableSegmentType4 extends IfcFlowSegmentType4 {

    /**
     * Identifies the predefined types of a cable segment from which the type required may be set.
     */
    private IfcCableSegmentTypeEnum4 privatePredefinedType;

    /**
     * Identifies the predefined types of a cable segment from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableSegmentTypeEnum4 getPredefinedType() {
        // Uses the same enum as IfcCableSegment4, kept at type level. Null until set.
        return privatePredefinedType;
    }

    /**
     * Identifies the predefined types of a cable segment from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableSegmentTypeEnum4 value) {
        // Overwrites any earlier value, null included.
        privatePredefinedType = value;
    }
}
