/*
 * Holds one String behind a final getter and setter, annotated with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcFontStyle4 implements IIfcType 
{
    /**
     * Null until setValue runs; setValue stores any argument, null included.
     */
    private String fontStyle;

    @ModelMethod(order = 0)
    public final String getValue()
    {
        return this.fontStyle;
    }

    @ModelMethod(order = 1)
    public final void setValue(String fontStyle)
    {
        this.fontStyle = fontStyle;
    }
}
