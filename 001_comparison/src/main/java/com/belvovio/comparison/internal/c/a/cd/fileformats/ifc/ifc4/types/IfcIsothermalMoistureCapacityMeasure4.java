/*
 * Keeps one double, returned unchanged by getValue (ModelMethod order 0) and overwritten by
 * setValue (order 1); both methods are final.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcIsothermalMoistureCapacityMeasure4 implements IIfcType  
{
    /**
     * Defaults to 0.0, and any double, including NaN, is stored without checks.
     */
    private double isothermalMoistureCapacityMeasure;

    @ModelMethod(order = 0)
    public final double getValue()
    {
        return this.isothermalMoistureCapacityMeasure;
    }

    @ModelMethod(order = 1)
    public final void setValue(double isothermalMoistureCapacityMeasure)
    {
        this.isothermalMoistureCapacityMeasure = isothermalMoistureCapacityMeasure;
    }
}
