/*
 * Wraps one rate-of-change-of-temperature value as a double; the getter is tagged ModelMethod
 * order 0 and the setter order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcTemperatureRateOfChangeMeasure.
 * Measure value of a rate of change of temperature.
 * 
 */
public class IfcTemperatureRateOfChangeMeasure4 implements IIfcType {
    private double value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    /**
     * Stores the double as given, NaN and negatives included.
     */
    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }
}
