/*
 * Wraps a single IfcTendonAnchorTypeEnum4X3 value for a subclass of IfcReinforcingElement4X3,
 * exposed through a getter with ModelMethod order 0 and a setter with order 1. The field starts
 * null, and the setter stores whatever it is given, including null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTendonAnchorTypeEnum4X3;

/**
 * <summary>
 * Entity class IfcTendonAnchor(IfcReinforcingElement).
 * </summary>
 */
public class IfcTendonAnchor4X3 extends IfcReinforcingElement4X3
{
    private IfcTendonAnchorTypeEnum4X3 predefinedType;

    /**
     * <returns><see cref="IfcTendonAnchorTypeEnum4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTendonAnchorTypeEnum4X3 getPredefinedType()
    {
        // Returns null when no type was ever set.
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
