/*
 * Wraps one long as an IFC type; setValue stores any long exactly as given, and getValue returns
 * it, or 0 before any call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcMonthInYearNumber4 implements IIfcType
{
    private long value;

    @ModelMethod(order=0)
    public final long getValue()
    {
        return value;
    }
    @ModelMethod(order=1)
    public final void setValue(long value)
    {
        this.value = value;
    }
}
