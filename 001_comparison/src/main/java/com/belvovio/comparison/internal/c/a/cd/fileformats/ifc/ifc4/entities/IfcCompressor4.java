package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCompressorTypeEnum4;

/**
 * The IfcCompressor defines a mechanical device that raises the pressure of gas or steam by reducing its volume.
 */
public class IfcCompressor4 extends IfcFlowMovingDevice4 {
    /**
     * Null until set; no default compressor type is assigned.
     */
    private IfcCompressorTypeEnum4 predefinedType;

    /**
     * Identifies the type of compressor.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCompressorTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the type of compressor.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCompressorTypeEnum4 value) {
        // Stored without any check, and null clears the value. A matching compressor type object
        // is not updated.
        predefinedType = value;
    }

}
