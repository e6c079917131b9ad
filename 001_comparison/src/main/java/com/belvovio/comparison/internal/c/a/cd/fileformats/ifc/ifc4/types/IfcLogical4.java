/*
 * Wraps a Boolean object rather than a primitive, so the value has three states: null (the default
 * until setValue runs), TRUE and FALSE.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLogical4 implements IIfcType
{
    private Boolean value;

    @ModelMethod(order=0)
    public final Boolean getValue()
    {
        // Unboxing this result straight into a boolean throws NullPointerException when setValue
        // was never called or was given null.
        return value;
    }
    @ModelMethod(order=1)
    public final void setValue(Boolean value)
    {
        this.value = value;
    }
}
