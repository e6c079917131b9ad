/*
 * Holds one temperature gradient measure as a plain double behind a getter and a setter, with no
 * range check or unit conversion.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTemperatureGradientMeasure.
 * Measure value of a temperature gradient.
 * 
 */
public class IfcTemperatureGradientMeasure4 implements IIfcType {
    /**
     * Reads as 0.0 until setValue runs.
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
