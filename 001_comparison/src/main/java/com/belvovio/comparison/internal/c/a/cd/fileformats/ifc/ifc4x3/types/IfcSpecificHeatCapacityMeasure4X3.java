/*
 * Wraps one mutable double as an IIfcType, exposed through a getter tagged ModelMethod order 0 and
 * a setter tagged order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * <div>
 * <code>IfcSpecificHeatCapacityMeasure = REAL ;</code>
 * </div>
 */
public class IfcSpecificHeatCapacityMeasure4X3 implements IIfcType {

    /**
     * Holds 0.0 until setValue runs; any double is accepted, including negative values and NaN,
     * because the setter does no checking.
     */
    private double value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }

}
