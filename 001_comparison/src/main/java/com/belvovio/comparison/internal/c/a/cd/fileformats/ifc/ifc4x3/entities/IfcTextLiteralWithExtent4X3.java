/*
 * Extends the text literal with a planar extent and a box alignment, and fulfils Described by
 * deriving getReference from the extent and getDescription from the alignment. Its ModelMethod
 * orders start again at 0, so they overlap the 0 to 7 used in IfcTextLiteral4X3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.Described;
import com.belvovio.comparison.internal.ifc.entities.IfcPointPair;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcBoxAlignment4X3;

/**
 * <summary>
 * Entity class IfcTextLiteralWithExtent(IfcTextLiteral).
 * </summary>
 */
public class IfcTextLiteralWithExtent4X3 extends IfcTextLiteral4X3 implements Described
{
    private IfcPlanarExtent4X3 extent;
    private IfcBoxAlignment4X3 boxAlignment;

    /**
     * <returns><see cref="IfcPointPair"/></returns>
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcPointPair getReference()
    {
        // The extent is returned as an IfcPointPair, so IfcPlanarExtent4X3 must be assignable to
        // that type; the result is null when extent is unset.
        return getExtent();
    }

    /**
     * <returns><see cref="System.String"/>.</returns>
     */
    @Override
    @ModelMethod(order = 1)
    public final String getDescription()
    {
        // Unwraps twice, first boxAlignment's value and then that value's string; throws
        // NullPointerException if boxAlignment or its inner value is null.
        return getBoxAlignment().getValue().getValue();
    }

    /**
     * <returns><see cref="IfcPlanarExtent4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPlanarExtent4X3 getExtent()
    {
        return this.extent;
    }

    /**
     * <param name="value"><see cref="IfcPlanarExtent4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setExtent(IfcPlanarExtent4X3 value)
    {
        this.extent = value;
    }

    /**
     * <returns><see cref="IfcBoxAlignment4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcBoxAlignment4X3 getBoxAlignment()
    {
        return this.boxAlignment;
    }

    /**
     * <param name="value"><see cref="IfcBoxAlignment4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final void setBoxAlignment(IfcBoxAlignment4X3 value)
    {
        this.boxAlignment = value;
    }
}
