/*
 * Holds one long, not an int, behind a final getter and setter with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcInteger4 implements IIfcType  
{
    /**
     * Defaults to 0 before setValue is called.
     */
    private long integer;

    @ModelMethod(order = 0)
    public final long getValue()
    {
        return this.integer;
    }

    @ModelMethod(order = 1)
    public final void setValue(long integer)
    {
        this.integer = integer;
    }
}
