/*
 * Holds one double as an IIfcType, read by the getter tagged order 0 and written by the setter
 * tagged order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcContextDependentMeasure4X3 implements IIfcType {

    /**
     * Reads as 0.0 until setValue runs; any double, NaN and infinities included, is stored
     * unchanged.
     */
    private double value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }
}
