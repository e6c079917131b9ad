/*
 * Extends the text literal with a planar extent and a box alignment, and exposes both through
 * ITextLiteralWithExtent. The extent comes back as a CellRange, and the alignment is reduced to a
 * String through two wrapper layers.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.CellRange;
import com.belvovio.comparison.internal.c.a.cd.f.ig.ITextLiteralWithExtent;
import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoxAlignment;

public class IfcTextLiteralWithExtent extends IfcTextLiteral implements ITextLiteralWithExtent {
    private IfcPlanarExtent extent;
    private IfcBoxAlignment boxAlignment;

    @Override
    @Order(value=0)
    @Accessor(value="getExtentFromInterface_internalized")
    public final CellRange getExtentFromInterface() {
        // The IfcPlanarExtent is returned as CellRange without conversion, which requires it to be
        // assignable to that type. A null extent yields null.
        return getExtent();
    }

    @Override
    @Order(value=1)
    @Accessor(value="getBoxAlignmentFromInterface_internalized")
    public final String getBoxAlignmentFromInterface() {
     // This needs a box alignment whose inner value is set. A null at either getValue() level
     // raises NullPointerException before a String is produced.
     return getBoxAlignment().getValue().getValue();
    }

    
    @Order(value=3)
    @Property
    @Accessor(value="getExtent")
    public final IfcPlanarExtent getExtent() {
        return extent;
    }

    @Order(value=4)
    @Property
    @Accessor(value="setExtent")
    public final void setExtent(IfcPlanarExtent value) {
        extent = value;
    }

    @Order(value=5)
    @Property
    @Accessor(value="getBoxAlignment")
    public final IfcBoxAlignment getBoxAlignment() {
        return boxAlignment;
    }

    @Order(value=6)
    @Property
    @Accessor(value="setBoxAlignment")
    public final void setBoxAlignment(IfcBoxAlignment value) {
        boxAlignment = value;
    }
}
