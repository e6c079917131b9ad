package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcThermalAdmittanceMeasure,
 * The SI unit for thermal admittance is watt per square meter Kelvin (W/(m² K))
 * 
 */
public class IfcThermalAdmittanceMeasure4 implements IIfcType {
    /**
     * Watts per square meter kelvin. Example: 3.0 over 20 m² with a 2 K swing gives 120 W.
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
