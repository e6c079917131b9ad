/*
 * Wraps one warping constant as a double behind an annotated getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcWarpingConstantMeasure4X3 implements IIfcType{

    /**
     * Reads 0.0 until setValue runs; the double is stored without range checks.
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
