/*
 * Stores a single double read by getValue and replaced by setValue, with ModelMethod orders 0 and
 * 1 on the pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcIlluminanceMeasure4 implements IIfcType  
{
    /**
     * Defaults to 0.0 when never set.
     */
    private double illuminanceMeasure;

    @ModelMethod(order = 0)
    public final double getValue()
    {
        return this.illuminanceMeasure;
    }

    @ModelMethod(order = 1)
    public final void setValue(double illuminanceMeasure)
    {
        this.illuminanceMeasure = illuminanceMeasure;
    }
}
