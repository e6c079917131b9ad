/*
 * Extends IfcReinforcingElementType4 with the same single predefined type enum that the tendon
 * anchor occurrence class holds, kept in a private field behind a final getter and setter at
 * ModelMethod orders 0 and 1 that store and return it unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTendonAnchorTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcTendonAnchorType4
    extends IfcReinforcingElementType4
{
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTendonAnchorTypeEnum4 getPredefinedType()
    {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcTendonAnchorTypeEnum4 value)
    {
        this.predefinedType = value;
    }

    private IfcTendonAnchorTypeEnum4 predefinedType;
}
