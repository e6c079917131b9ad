package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCondenserTypeEnum4;

/**
 * This is a physical element of a refrigeration system which is part of cooling circuits and between compressor and expansion valve.
 */
public class IfcCondenser4 extends IfcEnergyConversionDevice4 {
    /**
     * Null until set; no default condenser type is assigned.
     */
    private IfcCondenserTypeEnum4 predefinedType;

    /**
     * Identifies the type of condenser.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCondenserTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the type of condenser.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCondenserTypeEnum4 value) {
        // Stored without any check, and null clears the value. A matching condenser type object is
        // not updated.
        predefinedType = value;
    }

}
