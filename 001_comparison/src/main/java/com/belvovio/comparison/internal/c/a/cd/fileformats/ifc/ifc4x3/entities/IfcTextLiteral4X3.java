/*
 * Holds a presentable text, an axis placement and a text path, and exposes two of them through the
 * Identified contract: getIdentifier yields the literal's string and getSelect yields the
 * placement. Both are read from the fields on every call, so setLiteral or setPlacement changes
 * their results at once. The other accessors read and write single fields without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcAxis2Placement4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPresentableText4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTextPath4X3;

/**
 * <summary>
 * Entity class IfcTextLiteral(IfcGeometricRepresentationItem).
 * </summary>
 */
public class IfcTextLiteral4X3 extends IfcGeometricRepresentationItem4X3 implements com.belvovio.comparison.internal.ifc.entities.Identified
{
    private IfcPresentableText4X3 literal;
    private IfcAxis2Placement4X3 placement;
    /**
     * path takes no part in getIdentifier or getSelect.
     */
    private IfcTextPath4X3 path;

    /**
     * <returns><see cref="System.String"/>.</returns>
     */
    @Override
    @ModelMethod(order = 0)
    public final String getIdentifier()
    {
        // Unwraps the literal through getValue; literal must be set first, because a null literal
        // makes this call throw NullPointerException.
        return getLiteral().getValue();
    }

    /**
     * <returns><see cref="IfcSelect"/></returns>
     */
    @Override
    @ModelMethod(order = 1)
    public final IfcSelect getSelect()
    {
        // Returns the placement as an IfcSelect, which compiles because IfcAxis2Placement4X3 is
        // assignable to that type; yields null when no placement is set.
        return getPlacement();
    }

    /**
     * <returns><see cref="IfcPresentableText4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPresentableText4X3 getLiteral()
    {
        return this.literal;
    }

    /**
     * <param name="value"><see cref="IfcPresentableText4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setLiteral(IfcPresentableText4X3 value)
    {
        this.literal = value;
    }

    /**
     * <returns><see cref="IfcAxis2Placement4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcAxis2Placement4X3 getPlacement()
    {
        return this.placement;
    }

    /**
     * <param name="value"><see cref="IfcAxis2Placement4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final void setPlacement(IfcAxis2Placement4X3 value)
    {
        this.placement = value;
    }

    /**
     * <returns><see cref="IfcTextPath4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcTextPath4X3 getPath()
    {
        return this.path;
    }

    /**
     * <param name="value"><see cref="IfcTextPath4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final void setPath(IfcTextPath4X3 value)
    {
        this.path = value;
    }
}
