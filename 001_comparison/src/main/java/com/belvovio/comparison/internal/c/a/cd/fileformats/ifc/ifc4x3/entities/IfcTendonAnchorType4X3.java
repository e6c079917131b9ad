/*
 * Mirrors IfcTendonAnchor4X3 on the type side: it extends IfcReinforcingElementType4X3 but holds
 * the same IfcTendonAnchorTypeEnum4X3 field, with the same accessor names and ModelMethod orders 0
 * and 1. Nothing here links a type object to an occurrence object, so each keeps its own enum
 * reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTendonAnchorTypeEnum4X3;

/**
 * <summary>
 * Entity class IfcTendonAnchorType(IfcReinforcingElementType).
 * </summary>
 */
public class IfcTendonAnchorType4X3 extends IfcReinforcingElementType4X3
{
    private IfcTendonAnchorTypeEnum4X3 predefinedType;

    /**
     * <returns><see cref="IfcTendonAnchorTypeEnum4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTendonAnchorTypeEnum4X3 getPredefinedType()
    {
        return this.predefinedType;
    }

    /**
     * <param name="value"><see cref="IfcTendonAnchorTypeEnum4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcTendonAnchorTypeEnum4X3 value)
    {
        this.predefinedType = value;
    }
}
