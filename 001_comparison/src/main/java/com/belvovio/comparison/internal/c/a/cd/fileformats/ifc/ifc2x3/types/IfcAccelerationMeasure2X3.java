/*
 * Wraps one double as an IIfcType. The value defaults to 0.0 and is replaced unchecked by
 * setValue; order 0 is the getter and order 1 the setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcAccelerationMeasure2X3 implements IIfcType
{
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
