/*
 * Holds a boxed Boolean, which may be TRUE, FALSE or null, through a ModelMethod getter and setter
 * numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLogical4X3 implements IIfcType
{
    /**
     * Null until set, so unboxing getValue() into a boolean while unset throws
     * NullPointerException.
     */
    private Boolean value;

    @ModelMethod(order = 0)
    public final Boolean getValue()
    {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(Boolean value)
    {
        this.value = value;
    }
}
