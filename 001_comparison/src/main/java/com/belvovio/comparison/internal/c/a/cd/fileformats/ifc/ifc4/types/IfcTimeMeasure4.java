package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTimeMeasure.
 * The SI unit second (s) is used for the measure value.
 * 
 */
public class IfcTimeMeasure4 implements IIfcType {
    /**
     * Seconds as a double, so fractions are allowed. Example: one and a half hours is 5400.0.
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
