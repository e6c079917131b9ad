/*
 * Wraps one double viscosity measure as an IIfcType, written by setValue and returned unchanged by
 * getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Measure for 'IfcDynamicViscosityMeasure'.
 **/
public class IfcDynamicViscosityMeasure4X3 implements IIfcType {

    /**
     * Reads as 0.0 until set; setValue stores any double, negative, NaN or infinite included,
     * without checking.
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
