/*
 * Wraps one primitive boolean as an IIfcType. The value starts false and cannot be null, so an
 * unset value reads the same as an explicit false.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcBoolean2X3 implements IIfcType
{
    private boolean value;
    
    @ModelMethod(order = 0)
    public final boolean getValue()
    {
        return this.value;
    }
    
    @ModelMethod(order = 1)
    public final void setValue(boolean value)
    {
        this.value = value;
    }
}
