/*
 * Carries one String label through a getter and setter annotated ModelMethod with orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLabel4X3 implements IIfcType
{
    /**
     * Null until set; setValue stores null or empty strings as given, with no length check.
     */
    private String value;

    @ModelMethod(order = 0)
    public final String getValue()
    {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(String value)
    {
        this.value = value;
    }
}
