/*
 * Holds one time value as an unparsed String behind an annotated getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcTime4X3 implements IIfcType {
    /**
     * Null until setValue runs; no format check is applied to the text.
     */
    private String value_;

    @ModelMethod(order = 0)
    public final String getValue()
    {
        return this.value_;
    }
    @ModelMethod(order = 1)
    public final void setValue(String value)
    {
        this.value_=value;
    }
}
