package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCableSegmentTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCableSegment4X3 extends IfcFlowSegment4X3 {
    /**
     * Getter for the property <b>PredefinedType</b>.
     *
     * @return IfcCableSegmentTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableSegmentTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Setter for the property <b>PredefinedType</b>.
     *
     * @param value IfcCableSegmentTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableSegmentTypeEnum4X3 value) {
        // Stores the value as given. Null is allowed and simply leaves the property unset.
        this.predefinedType = value;
    }

    /**
     * Holds the segment's predefined type, unset (null) by default. Nothing here derives it from
     * an assigned type object.
     */
    private IfcCableSegmentTypeEnum4X3 predefinedType;

}
