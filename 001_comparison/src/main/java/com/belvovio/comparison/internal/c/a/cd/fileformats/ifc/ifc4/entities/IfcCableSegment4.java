package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableSegmentTypeEnum4;

/**
 * The IfcCableSegment is utilised for geometrical representation of a cable.
 */
public class IfcCableSegment4 extends IfcFlowSegment4 {

    /**
     * The predefined enumeration type subsets the match to cable segments with
     this specific type or a user-defined type.
     */
    private IfcCableSegmentTypeEnum4 privatePredefinedType;

    /**
     * The predefined enumeration type subsets the match to cable segments with
     this specific type or a user-defined type.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableSegmentTypeEnum4 getPredefinedType() {
        // Null until set, meaning no predefined type is assigned to this cable segment.
        return privatePredefinedType;
    }

    /**
     * The predefined enumeration type subsets the match to cable segments with
     this specific type or a user-defined type.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableSegmentTypeEnum4 value) {
        // Stores the reference unchanged, and null is accepted.
        privatePredefinedType = value;
    }
}
