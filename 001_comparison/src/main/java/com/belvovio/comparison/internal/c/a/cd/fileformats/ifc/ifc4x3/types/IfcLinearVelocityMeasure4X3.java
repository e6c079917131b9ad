/*
 * Holds one double velocity, reachable only through a ModelMethod getter and setter with orders 0
 * and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLinearVelocityMeasure4X3 implements IIfcType
{
    /**
     * Starts at 0.0, and negative values are stored as given.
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
