/*
 * Holds a reference to an IfcIdentifier4X3 rather than a raw string, exposed by a ModelMethod
 * getter (order 0) and setter (order 1).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcLanguageId4X3 implements IIfcType
{
    /**
     * Starts null, and getValue hands back the stored reference itself, not a copy.
     */
    private IfcIdentifier4X3 value;

    @ModelMethod(order = 0)
    public final IfcIdentifier4X3 getValue()
    {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(IfcIdentifier4X3 value)
    {
        this.value = value;
    }
}
