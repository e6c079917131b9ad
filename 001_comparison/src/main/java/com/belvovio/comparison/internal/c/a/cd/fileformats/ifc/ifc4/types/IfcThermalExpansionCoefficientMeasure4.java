package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Type IfcThermalExpansionCoefficientMeasure
 *           
 * IfcThermalExpansionCoefficientMeasure defines the change of size, length, area or volume with change of temperature, i.e. the relative increase of the size expressed in relation to the temperature change.
 * It is measured as the slope (derivative) of a linear dependency, in SI unit kelvin to the power minus one (K^(-1)).
 * 
 */
public class IfcThermalExpansionCoefficientMeasure4 implements IIfcType {
    /**
     * Per kelvin. Example: 1.2e-5 on a 10 m member warmed by 30 K gives 1.2e-5 × 10 × 30 = 0.0036
     * m of growth.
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
