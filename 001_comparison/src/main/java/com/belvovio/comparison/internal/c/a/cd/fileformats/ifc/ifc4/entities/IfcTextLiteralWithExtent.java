/*
 * Adds a planar extent and a box alignment to the text literal it extends, and exposes both
 * through ITextLiteralWithExtent. The extent is returned unchanged as an IPlanarExtent, while the
 * box alignment is unwrapped twice to reach a String. Both interface methods read through the
 * public getters, so they see whatever the setters last stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.IPlanarExtent;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.ITextLiteralWithExtent;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcBoxAlignment;

public class IfcTextLiteralWithExtent extends IfcTextLiteral implements ITextLiteralWithExtent {
    private IfcPlanarExtent extent;
    private IfcBoxAlignment boxAlignment;

    @Override
    @MemberOrder(order = 0)
    @MemberName(name = "getExtentFromInterface_internalized")
    public final IPlanarExtent getExtentFromInterface() {
        // Returns the stored reference as it is, which the compiler accepts only because
        // IfcPlanarExtent is a subtype of IPlanarExtent.
        return this.getExtent();
    }

    @Override
    @MemberOrder(order = 1)
    @MemberName(name = "getBoxAlignmentFromInterface_internalized")
    public final String getBoxAlignmentFromInterface() {
        // boxAlignment must be set and the value it wraps must not be null, because getValue is
        // called on each level in turn. A null at either level throws a NullPointerException.
        return this.getBoxAlignment().getValue().getValue();
    }

    @MemberOrder(order = 3)
    @ExplicitAttribute
    @MemberName(name = "getExtent")
    public final IfcPlanarExtent getExtent() {
        return this.extent;
    }

    @MemberOrder(order = 4)
    @ExplicitAttribute
    @MemberName(name = "setExtent")
    public final void setExtent(IfcPlanarExtent value) {
        this.extent = value;
    }

    @MemberOrder(order = 5)
    @ExplicitAttribute
    @MemberName(name = "getBoxAlignment")
    public final IfcBoxAlignment getBoxAlignment() {
        return this.boxAlignment;
    }

    @MemberOrder(order = 6)
    @ExplicitAttribute
    @MemberName(name = "setBoxAlignment")
    public final void setBoxAlignment(IfcBoxAlignment value) {
        this.boxAlignment = value;
    }
}
