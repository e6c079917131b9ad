package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcThermalResistanceMeasure,
 * The measured thermal resistance is the reciprocal to the thermal transmittance (the physical unit being square meter Kelvin per Watt (m²K/W))
 * 
 */
public class IfcThermalResistanceMeasure4 implements IIfcType {
    /**
     * Reciprocal of transmittance, but nothing converts here: a resistance of 4.0 m²K/W matches a
     * transmittance of 0.25.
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
