/*
 * Holds one String behind a final getter and setter annotated with ModelMethod orders 0 and 1;
 * IfcLanguageId4 keeps an instance of this class as its value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcIdentifier4 implements IIfcType 
{
    private String identifier;

    @ModelMethod(order = 0)
    public final String getValue()
    {
        return this.identifier;
    }

    @ModelMethod(order = 1)
    public final void setValue(String identifier)
    {
        this.identifier = identifier;
    }
}
