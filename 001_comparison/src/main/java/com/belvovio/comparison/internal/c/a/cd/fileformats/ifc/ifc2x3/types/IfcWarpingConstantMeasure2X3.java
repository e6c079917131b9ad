/*
 * Wraps one mutable double measure behind a final getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcWarpingConstantMeasure2X3 implements IIfcType
{ 
    /**
     * Reads 0.0 until setValue runs; negatives, NaN and infinities are stored unchanged.
     */
    private double value;
    
    @ModelMethod(order=0)
    public final double getValue()
    {
        return this.value;
    }

    @ModelMethod(order=1)
    public final void setValue(double value)
    {
        this.value = value;
    }
}
