/*
 * Wraps one double as an IIfcType. The value is 0.0 until setValue stores a new one, and no range
 * check is made.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcAmountOfSubstanceMeasure2X3 implements IIfcType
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
