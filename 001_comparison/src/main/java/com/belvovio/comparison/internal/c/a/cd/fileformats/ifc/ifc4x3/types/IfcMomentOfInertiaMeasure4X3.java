/*
 * Wraps one double as an IIfcType, exposed through a getter and setter that pass it through
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcMomentOfInertiaMeasure4X3 implements IIfcType {
    /**
     * Holds 0.0 until setValue runs; any double, including NaN and negatives, is kept as given.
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
