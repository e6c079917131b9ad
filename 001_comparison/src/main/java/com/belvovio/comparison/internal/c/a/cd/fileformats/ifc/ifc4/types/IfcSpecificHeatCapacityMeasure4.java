package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSpecificHeatCapacityMeasure.
 * The SI unit for specific heat capacity is the joule per kilogram Kelvin (J/(Kg.K)). The measure value may be either a positive or a negative value.
 * 
 */
public class IfcSpecificHeatCapacityMeasure4 implements IIfcType {
    /**
     * Joules per kilogram kelvin, and negative values are allowed. Example: 1000.0 when heating 2
     * kg by 5 K takes 10000 J.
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
