/*
 * Holds a text foreground colour and background colour. Only the foreground colour is exposed
 * through ITextStyleForDefinedFont, returned as an IfcSelect, so the background colour can be
 * reached only through its own getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.ITextStyleForDefinedFont;
import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColour;

public class IfcTextStyleForDefinedFont extends IfcPresentationItem implements ITextStyleForDefinedFont {
    /**
     * Both fields share the IfcColour select type, so each may hold whichever colour form that
     * select allows.
     */
    private IfcColour colour;
    private IfcColour backgroundColour;

    @Override
    @Order(value=0)
    @Accessor(value="getColourFromInterface_internalized")
    public final IfcSelect getColourFromInterface() {
        // The stored colour is returned unchanged and widened to IfcSelect, and an unset colour
        // gives null. The background colour is never returned through this interface method.
        return getColour();
    }
    
    @Order(value=1)
    @Property
    @Accessor(value="getColour")
    public final IfcColour getColour() {
        return colour;
    }

    @Order(value=2)
    @Property
    @Accessor(value="setColour")
    public final void setColour(IfcColour value) {
        colour = value;
    }

    @Order(value=3)
    @Property
    @Accessor(value="getBackgroundColour")
    public final IfcColour getBackgroundColour() {
        return backgroundColour;
    }

    @Order(value=4)
    @Property
    @Accessor(value="setBackgroundColour")
    public final void setBackgroundColour(IfcColour value) {
        backgroundColour = value;
    }
}
