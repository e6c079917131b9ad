/*
 * Wraps one double as an IFC type; getValue returns the value most recently passed to setValue, or
 * 0.0 when setValue has not been called yet.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcModulusOfSubgradeReactionMeasure4 implements IIfcType
{
    private double value;

    @ModelMethod(order=0)
    public final double getValue()
    {
        return value;
    }
    @ModelMethod(order=1)
    public final void setValue(double value)
    {
        this.value = value;
    }
}
