/*
 * Stores one double as an IIfcType that also implements IfcMeasure, so callers can read it either
 * as a measure or as a plain value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.IfcMeasure;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcParameterValue4X3 implements IfcMeasure, IIfcType {
    private double value;

    @Override
    @ModelMethod(order = 0)
    public final double getMeasure() {
        // Delegating to getValue keeps both readers returning the same stored double, which is 0.0
        // until setValue runs.
        return getValue();
    }

    @ModelMethod(order = 1)
    public final double getValue() {
        return value;
    }

    @ModelMethod(order = 2)
    public final void setValue(double value) {
        this.value = value;
    }
}
