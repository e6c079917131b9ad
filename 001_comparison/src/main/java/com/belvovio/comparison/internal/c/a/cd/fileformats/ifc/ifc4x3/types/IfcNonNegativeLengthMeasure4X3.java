/*
 * Wraps a reference to an IfcLengthMeasure4X3 as an IIfcType, rather than holding a raw number.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcNonNegativeLengthMeasure4X3 implements IIfcType {
    /**
     * Null until setValue runs; the setter keeps the caller's object itself, so later changes to
     * it show through getValue.
     */
    private IfcLengthMeasure4X3 value;

    @ModelMethod(order = 0)
    public final IfcLengthMeasure4X3 getValue() {
        return value;
    }
    @ModelMethod(order = 1)
    public final void setValue(IfcLengthMeasure4X3 value) {
        this.value = value;
    }
}
