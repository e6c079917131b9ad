/*
 * Wraps one planar force value as a double behind a getter and setter pair tagged order 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcPlanarForceMeasure4X3
 Planar force measure value.
 */
public class IfcPlanarForceMeasure4X3 implements IIfcType {
    /**
     * Reads as 0.0 until setValue runs, because Java zeroes double fields.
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
