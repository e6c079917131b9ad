/*
 * Holds the three attributes of a text literal, its text, placement and path, and exposes the
 * first two through ITextLiteral. The interface methods read through the public getters: the
 * literal is unwrapped to a String, and the placement is returned unchanged as an IfcSelect. The
 * path has no interface accessor and is reachable only through getPath.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.ITextLiteral;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcAxis2Placement;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcPresentableText;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcTextPath;

public class IfcTextLiteral extends IfcGeometricRepresentationItem implements ITextLiteral {
    private IfcPresentableText literal;
    private IfcAxis2Placement placement;
    private IfcTextPath path;

    @Override
    @MemberOrder(order = 0)
    @MemberName(name = "getLiteralFromInterface_internalized")
    public final String getLiteralFromInterface() {
        // The literal must be set first: if it is null, the getValue call throws a
        // NullPointerException instead of returning null.
        return this.getLiteral().getValue();
    }

    @Override
    @MemberOrder(order = 1)
    @MemberName(name = "getPlacementFromInterface_internalized")
    public final IfcSelect getPlacementFromInterface() {
        // No conversion happens here. The stored IfcAxis2Placement is returned as it is, which
        // compiles only because that type is an IfcSelect.
        return this.getPlacement();
    }

    @MemberOrder(order = 2)
    @ExplicitAttribute
    @MemberName(name = "getLiteral")
    public final IfcPresentableText getLiteral() {
        return this.literal;
    }

    @MemberOrder(order = 3)
    @ExplicitAttribute
    @MemberName(name = "setLiteral")
    public final void setLiteral(IfcPresentableText value) {
        // Stored as given, and getLiteralFromInterface reads this field again on each call.
        this.literal = value;
    }

    @MemberOrder(order = 4)
    @ExplicitAttribute
    @MemberName(name = "getPlacement")
    public final IfcAxis2Placement getPlacement() {
        return this.placement;
    }

    @MemberOrder(order = 5)
    @ExplicitAttribute
    @MemberName(name = "setPlacement")
    public final void setPlacement(IfcAxis2Placement value) {
        this.placement = value;
    }

    @MemberOrder(order = 6)
    @ExplicitAttribute
    @MemberName(name = "getPath")
    public final IfcTextPath getPath() {
        return this.path;
    }

    @MemberOrder(order = 7)
    @ExplicitAttribute
    @MemberName(name = "setPath")
    public final void setPath(IfcTextPath value) {
        this.path = value;
    }
}
