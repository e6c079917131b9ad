/*
 * Adds a planar extent and a box alignment to a text literal. It implements Described by returning
 * the extent as the reference point pair and the alignment's inner string as the description. Both
 * derived values read the current fields on every call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoxAlignment4;
import com.belvovio.comparison.internal.ifc.entities.Described;
import com.belvovio.comparison.internal.ifc.entities.IfcPointPair;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcTextLiteralWithExtent4
    extends IfcTextLiteral4
    implements Described
{
    @ModelMethod(order = 0)
    @Override
    public final IfcPointPair getReference()
    {
        return getExtent();
    }

    /**
     * Unwraps two levels, from the alignment to its value and from that value to its string. The
     * box alignment must therefore be set, and must hold a value, before this is called.
     */
    @ModelMethod(order = 1)
    @Override
    public final String getDescription()
    {
        return getBoxAlignment().getValue().getValue();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPlanarExtent4 getExtent()
    {
        return this.extent;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setExtent(IfcPlanarExtent4 value)
    {
        this.extent = value;
    }

    private IfcPlanarExtent4 extent;

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcBoxAlignment4 getBoxAlignment()
    {
        return this.boxAlignment;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setBoxAlignment(IfcBoxAlignment4 value)
    {
        this.boxAlignment = value;
    }

    private IfcBoxAlignment4 boxAlignment;
}
