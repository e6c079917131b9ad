/*
 * Holds one double behind a final getter and setter, annotated with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcForceMeasure4 implements IIfcType
{
    /**
     * Defaults to 0.0, so an unset value reads the same as a set zero.
     */
    private double forceMeasure;

    @ModelMethod(order = 0)
    public final double getValue()
    {
        return this.forceMeasure;
    }

    @ModelMethod(order = 1)
    public final void setValue(double forceMeasure)
    {
        this.forceMeasure = forceMeasure;
    }
}
