/*
 * Holds a foreground colour and a background colour for a text style, each with a getter and
 * setter, and exposes the foreground colour to the ColourSource interface. getColourSelect returns
 * the same object as getColour, typed as IfcSelect, so a call to setColour changes what the
 * interface reports. The background colour cannot be reached through the interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.model.ColourSource;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColour;

public class IfcTextStyleForDefinedFont extends IfcPresentationItem implements ColourSource
{

    private IfcColour colour;
    private IfcColour backgroundColour;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getColourFromInterface_internalized")
    public final IfcSelect getColourSelect()
    {
        return getColour();
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "getColour")
    public final IfcColour getColour()
    {
        return colour;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "setColour")
    public final void setColour(IfcColour value)
    {
        colour = value;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "getBackgroundColour")
    public final IfcColour getBackgroundColour()
    {
        return backgroundColour;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "setBackgroundColour")
    public final void setBackgroundColour(IfcColour value)
    {
        backgroundColour = value;
    }
}
