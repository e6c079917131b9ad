/*
 * Wraps one double voltage measure as an IIfcType, written by setValue and returned unchanged by
 * getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * Measure for 'IfcElectricVoltageMeasure'.
 **/
public class IfcElectricVoltageMeasure4X3 implements IIfcType {

    /**
     * Reads as 0.0 before setValue is called; any double is stored unchecked, including negative,
     * NaN or infinite values.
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
