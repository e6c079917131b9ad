package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCompressorTypeEnum4;

/**
 * The IfcCompressorType defines a particular type that is common to compressor occurrences.
 */
public class IfcCompressorType4 extends IfcFlowMovingDeviceType4 {
    /**
     * Independent of the predefined type on compressor occurrences; nothing here keeps the two in
     * step.
     */
    private IfcCompressorTypeEnum4 predefinedType;

    /**
     * Identifies the predefined type of compressor.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCompressorTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the predefined type of compressor.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCompressorTypeEnum4 value) {
        // Stored without any check, and null clears the value. Occurrences of this type are not
        // updated.
        predefinedType = value;
    }

}
