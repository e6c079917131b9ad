package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCableFittingTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCableFitting4X3 extends IfcFlowFitting4X3 {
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
        // Stores the reference with no checks, so passing null clears a type that was set before.
        this.predefinedType = value;
    }

    /**
     * PredefinedType starts as null and stays null until setPredefinedType runs. The getter
     * returns it as it is, with no fallback value.
     */
    private IfcCableFittingTypeEnum4X3 predefinedType;

}
