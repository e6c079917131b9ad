/*
 * Wraps one double conductance measure as an IIfcType, stored by setValue and read back unchanged
 * by getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Measure for 'IfcElectricConductanceMeasure'.
 **/
public class IfcElectricConductanceMeasure4X3 implements IIfcType {

    /**
     * Reads as 0.0 before any setValue call; no range check is made, so NaN or negative values are
     * kept.
     */
    private double value;

    @aa(a = 0)
    public final double getValue() {
        return value;
    }

    /**
     * Set value.
     **/
    @aa(a = 1)
    public final void setValue(double value) {
        this.value = value;
    }
}
