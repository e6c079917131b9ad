/*
 * Wraps a single String, read by getValue (ModelMethod order 0) and written by setValue (order 1);
 * both are final, so subclasses cannot replace them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcFontVariant4 implements IIfcType 
{
    private String fontVariant;

    @ModelMethod(order = 0)
    public final String getValue()
    {
        return this.fontVariant;
    }

    @ModelMethod(order = 1)
    public final void setValue(String fontVariant)
    {
        this.fontVariant = fontVariant;
    }
}
