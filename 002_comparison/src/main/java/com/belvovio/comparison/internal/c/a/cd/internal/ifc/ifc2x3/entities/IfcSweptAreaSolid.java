/*
 * Holds the profile that is swept and the 3D placement of the resulting solid, read through two
 * getters annotated with OrderAttribute 0 and 2; subclasses inherit both.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public abstract class IfcSweptAreaSolid extends IfcSolidModel implements IfcEntity
{
    private IfcProfileDef sweptArea;
    private IfcAxis2Placement3D position;

    public IfcSweptAreaSolid()
    {

    }

    @OrderAttribute(value = 0)
    public IfcProfileDef getSweptArea()
    {
        return sweptArea;
    }

    @OrderAttribute(value = 2)
    public IfcAxis2Placement3D getPosition()
    {
        return position;
    }
}
