/*
 * Stores one double intensity-distribution value behind a ModelMethod getter (order 0) and setter
 * (order 1).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLuminousIntensityDistributionMeasure4X3 implements IIfcType
{
    /**
     * Defaults to 0.0, and setValue accepts any double, including NaN and infinities.
     */
    private double value;

    @ModelMethod(order = 0)
    public final double getValue()
    {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(double value)
    {
        this.value = value;
    }
}
