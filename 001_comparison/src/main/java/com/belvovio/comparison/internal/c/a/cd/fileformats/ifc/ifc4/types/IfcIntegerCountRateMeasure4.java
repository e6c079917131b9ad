/*
 * Holds a whole-number rate as a long behind a final getter and setter annotated with ModelMethod
 * orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcIntegerCountRateMeasure4 implements IIfcType  
{
    /**
     * A 64-bit signed long that reads 0 until set.
     */
    private long integerCountRateMeasure;

    @ModelMethod(order = 0)
    public final long getValue()
    {
        return this.integerCountRateMeasure;
    }

    @ModelMethod(order = 1)
    public final void setValue(long integerCountRateMeasure)
    {
        this.integerCountRateMeasure = integerCountRateMeasure;
    }
}
