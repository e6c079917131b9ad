/*
 * Holds an IfcIdentifier4 rather than a String, so the text takes two getValue calls; setValue
 * keeps the passed object itself, so later edits to it show through.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLanguageId4 implements IIfcType  
{
    private IfcIdentifier4 languageId;

    @ModelMethod(order = 0)
    public final IfcIdentifier4 getValue()
    {
        return this.languageId;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcIdentifier4 languageId)
    {
        this.languageId = languageId;
    }
}
