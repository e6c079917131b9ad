package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCableSegmentTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCableSegmentType4X3 extends IfcFlowSegmentType4X3 {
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
        // Assigns the reference directly. Null clears the value, and no other field changes with
        // it.
        this.predefinedType = value;
    }

    /**
     * Holds the cable segment type enum for this type object. It stays null until set, with no
     * default applied.
     */
    private IfcCableSegmentTypeEnum4X3 predefinedType;

}
