/*
 * Models a text item in geometry with three parts: a presentable text value, an axis placement and
 * a text path, each stored in a private field behind final accessors. It implements Identified by
 * taking the identifier from the literal's string value and the select from the placement. Both
 * interface methods read the fields live on every call and keep no state of their own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPresentableText4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextPath4;
import com.belvovio.comparison.internal.ifc.entities.Identified;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcTextLiteral4
    extends IfcGeometricRepresentationItem4
    implements Identified
{
    /**
     * Expects setLiteral to have been called first, because the string is read through
     * getLiteral() without a null check.
     */
    @ModelMethod(order = 0)
    @Override
    public final String getIdentifier()
    {
        return getLiteral().getValue();
    }

    /**
     * Returns the placement object itself as the select, so a later setPlacement changes what this
     * method reports.
     */
    @ModelMethod(order = 1)
    @Override
    public final IfcSelect getSelect()
    {
        return getPlacement();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPresentableText4 getLiteral()
    {
        return this.literal;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setLiteral(IfcPresentableText4 value)
    {
        this.literal = value;
    }

    private IfcPresentableText4 literal;

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcAxis2Placement4 getPlacement()
    {
        return this.placement;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setPlacement(IfcAxis2Placement4 value)
    {
        this.placement = value;
    }

    private IfcAxis2Placement4 placement;

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcTextPath4 getPath()
    {
        return this.path;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setPath(IfcTextPath4 value)
    {
        this.path = value;
    }

    private IfcTextPath4 path;
}
