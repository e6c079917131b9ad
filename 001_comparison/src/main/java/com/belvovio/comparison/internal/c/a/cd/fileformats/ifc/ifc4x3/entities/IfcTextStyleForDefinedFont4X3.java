/*
 * Holds a foreground colour and a background colour and satisfies Selection by returning the
 * foreground colour from getSelect. IfcTextStyle4X3.getSelection hands out instances of this
 * class, so this getSelect decides which colour that path reaches.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Selection;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcColour4X3;

/**
 * <summary>
 * Entity class IfcTextStyleForDefinedFont(IfcPresentationItem).
 * </summary>
 */
public class IfcTextStyleForDefinedFont4X3 extends IfcPresentationItem4X3 implements Selection
{
    private IfcColour4X3 colour;
    private IfcColour4X3 backgroundColour;

    /**
     * <returns><see cref="IfcSelect"/></returns>
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcSelect getSelect()
    {
        // Only colour is exposed this way, and the result is null when colour is unset;
        // backgroundColour is reachable solely through getBackgroundColour.
        return getColour();
    }

    /**
     * <returns><see cref="IfcColour4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final IfcColour4X3 getColour()
    {
        return this.colour;
    }

    /**
     * <param name="value"><see cref="IfcColour4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final void setColour(IfcColour4X3 value)
    {
        this.colour = value;
    }

    /**
     * <returns><see cref="IfcColour4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final IfcColour4X3 getBackgroundColour()
    {
        // Both colours are IfcColour4X3, so a swapped setter call compiles without warning.
        return this.backgroundColour;
    }

    /**
     * <param name="value"><see cref="IfcColour4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final void setBackgroundColour(IfcColour4X3 value)
    {
        this.backgroundColour = value;
    }
}
