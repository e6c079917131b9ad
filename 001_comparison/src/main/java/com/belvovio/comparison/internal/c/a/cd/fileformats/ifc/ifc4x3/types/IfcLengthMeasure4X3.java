/*
 * Wraps one double length and also implements IfcValueHolder, so code typed against that interface
 * can read it through getValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLengthMeasure4X3 implements IfcValueHolder, IIfcType
{
    /**
     * Defaults to 0.0, and no unit or sign is enforced on it.
     */
    private double value;

    @Override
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
