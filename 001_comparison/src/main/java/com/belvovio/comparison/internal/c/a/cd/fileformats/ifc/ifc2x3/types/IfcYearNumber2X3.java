/*
 * Wraps one mutable long value behind a final getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcYearNumber2X3 implements IIfcType
{ 
    /**
     * Reads 0 until setValue runs; the setter accepts any long, zero and negatives included,
     * without checks.
     */
    private long value;
    
    @ModelMethod(order=0)
    public final long getValue()
    {
        return this.value;
    }

    @ModelMethod(order=1)
    public final void setValue(long value)
    {
        this.value = value;
    }
}
