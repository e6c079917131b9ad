/*
 * Holds a single long count rate, reached through a getter and setter whose ModelMethod
 * annotations number them 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcIntegerCountRateMeasure4X3 implements IIfcType
{
    /**
     * Reads 0 until setValue runs, and any long is stored unchecked, negatives included.
     */
    private long value;

    @ModelMethod(order = 0)
    public final long getValue()
    {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(long value)
    {
        this.value = value;
    }
}
