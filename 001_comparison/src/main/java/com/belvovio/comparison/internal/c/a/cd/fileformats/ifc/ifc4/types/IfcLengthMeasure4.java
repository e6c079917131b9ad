/*
 * Holds one double; among the measure types here, only this one also implements IfcValueHolder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLengthMeasure4 implements IfcValueHolder, IIfcType
{
    private double lengthMeasure;

    /**
     * Override requires one of the implemented interfaces to declare a matching getValue, so its
     * signature is bound to that interface.
     */
    @ModelMethod(order = 0)
    @Override
    public final double getValue()
    {
        return this.lengthMeasure;
    }

    @ModelMethod(order = 1)
    public final void setValue(double lengthMeasure)
    {
        this.lengthMeasure = lengthMeasure;
    }
}
