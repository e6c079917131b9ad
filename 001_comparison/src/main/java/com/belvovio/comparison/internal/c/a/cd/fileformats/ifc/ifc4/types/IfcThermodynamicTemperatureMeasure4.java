package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcThermodynamicTemperatureMeasure.
 * The SI unit kelvin is used for the measure, with a value greater than zero.
 * 
 */
public class IfcThermodynamicTemperatureMeasure4 implements IIfcType {
    /**
     * Must be above zero kelvin, yet the field starts at 0.0 and setValue stores any double. For
     * example, 20 °C is 293.15.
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
