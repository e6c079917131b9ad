/*
 * Holds a foreground colour and a background colour for text. It implements Selection by returning
 * the foreground colour as its select, so the background colour is reachable only through its own
 * getter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColour4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Selection;

public class IfcTextStyleForDefinedFont4
    extends IfcPresentationItem4
    implements Selection
{
    @ModelMethod(order = 0)
    @Override
    public final IfcSelect getSelect()
    {
        return getColour();
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcColour4 getColour()
    {
        return this.colour;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setColour(IfcColour4 value)
    {
        this.colour = value;
    }

    private IfcColour4 colour;

    /**
     * Kept apart from colour even though both use IfcColour4: setting one never changes the other,
     * and null here means no background was given.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final IfcColour4 getBackgroundColour()
    {
        return this.backgroundColour;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final void setBackgroundColour(IfcColour4 value)
    {
        this.backgroundColour = value;
    }

    private IfcColour4 backgroundColour;
}
