/*
 * Wraps one double current measure as an IIfcType, written through setValue and returned unchanged
 * through getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Measure for 'IfcElectricCurrentMeasure'.
 **/
public class IfcElectricCurrentMeasure4X3 implements IIfcType {

    /**
     * Defaults to 0.0; setValue stores any double as given, with no check on sign, NaN or
     * infinity.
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
