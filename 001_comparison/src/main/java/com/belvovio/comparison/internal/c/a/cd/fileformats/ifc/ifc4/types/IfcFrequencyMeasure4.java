/*
 * Stores one double that getValue returns unchanged and setValue overwrites; the two final methods
 * carry ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/** Representation class for value declared as type IFCFREQUENCYMEASURE */
public class IfcFrequencyMeasure4 implements IIfcType 
{
    /**
     * Primitive, so it reads 0.0 until set and is never null.
     */
    private double frequencyMeasure;

    @ModelMethod(order = 0)
    public final double getValue()
    {
        return this.frequencyMeasure;
    }

    @ModelMethod(order = 1)
    public final void setValue(double frequencyMeasure)
    {
        this.frequencyMeasure = frequencyMeasure;
    }
}
