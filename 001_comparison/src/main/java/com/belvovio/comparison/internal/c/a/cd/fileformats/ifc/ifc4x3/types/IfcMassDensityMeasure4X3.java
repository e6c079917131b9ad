/*
 * Stores one double mass density, exposed through a ModelMethod getter and setter with orders 0
 * and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcMassDensityMeasure4X3 implements IIfcType
{
    /**
     * Defaults to 0.0, and any double, including a negative one, is kept as given.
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
