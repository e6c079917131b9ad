package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcThermalTransmittanceMeasure,
 * The measured thermal transmittance is the reciprocal to the thermal resistance, the physical unit being Watt per square meter Kelvin (W/(m² K)).
 * 
 */
public class IfcThermalTransmittanceMeasure4 implements IIfcType {
    /**
     * Stored independently of IfcThermalResistanceMeasure4. A value of 0.5 W/(m²K) corresponds to
     * a resistance of 2.0, and keeping both consistent is up to the caller.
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
