package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Selection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcColour2X3;

/// <summary>
/// Text style for defined font defines text colour, foreground and background colour for a defined font.<br/>
/// Applications:<br/>
/// - colors assigned to and used in conjunction with defined fonts through the IfcTextFont entity.<br/>
/// </summary>
public class IfcTextStyleForDefinedFont2X3 extends IfcEntityBase implements Selection
{
    /// <summary>
    /// colour used with defined fonts.
    /// </summary>
    private IfcColour2X3 colour;

    /// <summary>
    /// Background colour used with defined fonts.
    /// </summary>
    private IfcColour2X3 backgroundColour;

    /**
     * Extends IfcEntityBase directly rather than another 2X3 entity. The interface method takes
     * order 0, so the attribute accessors start at 1. Only the foreground colour is exposed as the
     * select, not the background colour.
     */
    @Override
    @ModelMethod( order = 0)
    public final IfcSelect getSelect()
    {
        return getColour();
    }

    /// <summary>
    /// colour used with defined fonts.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 1)
    public final IfcColour2X3 getColour()
    {
        return this.colour;
    }
    /// <summary>
    /// colour used with defined fonts.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 2)
    public final void setColour(IfcColour2X3 value)
    {
        this.colour = value;
    }
    /// <summary>
    /// Background colour used with defined fonts.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 3)
    public final IfcColour2X3 getBackgroundColour()
    {
        return this.backgroundColour;
    }
    /// <summary>
    /// Background colour used with defined fonts.
    /// </summary>
    @MethodMark
    @ModelMethod( order = 4)
    public final void setBackgroundColour(IfcColour2X3 value)
    {
        // Null is accepted here and leaves getSelect unaffected, since that method reads only the
        // foreground colour.
        this.backgroundColour = value;
    }
}
