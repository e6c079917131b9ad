/*
 * Keeps a single double for this moisture-capacity measure, accessed only through the ModelMethod
 * getter (order 0) and setter (order 1).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcIsothermalMoistureCapacityMeasure4X3 implements IIfcType
{
    /**
     * Unset instances report 0.0, and nothing limits the range that may be stored.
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
