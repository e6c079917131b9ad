package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Type IfcThermalConductivityMeasure
 *          
 * IfcThermalConductivityMeasure is a measure type for the measure value on heat transfer rate Q divided by (distance times temperature difference) which represents the heat conductivity, i.e. the value of heat transfer through a material body.
 * It is measured in the SI unit watt per meter Kelvin (W/(m.K)).
 *          
 */
public class IfcThermalConductivityMeasure4 implements IIfcType {
    /**
     * Watts per meter kelvin. Example: 0.04 through a 0.1 m layer of 10 m² with a 20 K difference
     * gives 0.04 × 10 × 20 / 0.1 = 80 W.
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
