/*
 * Holds one String behind a final getter and setter pair with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcGloballyUniqueId4 implements IIfcType  
{
    /**
     * Null until set; the setter does no format or length check on the string.
     */
    private String globallyUniqueId;

    @ModelMethod(order = 0)
    public final String getValue()
    {
        return this.globallyUniqueId;
    }

    @ModelMethod(order = 1)
    public final void setValue(String globallyUniqueId)
    {
        this.globallyUniqueId = globallyUniqueId;
    }
}
