/*
 * Wraps one thermal expansion coefficient as a double behind a getter at order 0 and a setter at
 * order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcThermalExpansionCoefficientMeasure4X3 implements IIfcType{

    /**
     * Reads 0.0 until set; setValue stores whatever double it receives without range checks.
     */
    private double value_;

    @ModelMethod(order = 0)
    public final double getValue()
    {
        return this.value_;
    }
    @ModelMethod(order = 1)
    public final void setValue(double value)
    {
        this.value_=value;
    }
}
