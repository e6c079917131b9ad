package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCableFittingTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCableFittingType4X3 extends IfcFlowFittingType4X3 {
    /**
     * Getter for the property <b>PredefinedType</b>.
     *
     * @return IfcCableFittingTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableFittingTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Setter for the property <b>PredefinedType</b>.
     *
     * @param value IfcCableFittingTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableFittingTypeEnum4X3 value) {
        // Plain assignment with no validation. Null is accepted and clears any earlier value.
        this.predefinedType = value;
    }

    /**
     * Holds the cable fitting type enum for the type object. It is null until set, and the getter
     * hands it back unchanged.
     */
    private IfcCableFittingTypeEnum4X3 predefinedType;

}
