/*
 * Wraps one ratio as a double, and IfcPositiveRatioMeasure4X3 holds an instance of this class as
 * its own value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 IfcRatioMeasure4X3
 Ratio measure value.
 */
public class IfcRatioMeasure4X3 implements IIfcType {
    /**
     * Defaults to 0.0 before setValue is called.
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
