/*
 * Keeps one String value behind a final getter and setter pair annotated with ModelMethod orders 0
 * and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcFontWeight4 implements IIfcType 
{
    /**
     * Starts as null; no check limits which strings are stored.
     */
    private String fontWeight;

    @ModelMethod(order = 0)
    public final String getValue()
    {
        return this.fontWeight;
    }

    @ModelMethod(order = 1)
    public final void setValue(String fontWeight)
    {
        this.fontWeight = fontWeight;
    }
}
