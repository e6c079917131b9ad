/*
 * Stores a text literal's content, placement and path in fields, and exposes content and placement
 * through ITextLiteral. The two interface getters read through the property getters rather than
 * the fields. getLiteralFromInterface unwraps the IfcPresentableText to its String, and
 * getPlacementFromInterface returns the placement typed as IfcSelect. The setters assign the given
 * reference directly, with no validation or copying.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.ITextLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPresentableText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTextPath;

public class IfcTextLiteral extends IfcGeometricRepresentationItem implements ITextLiteral {
    private IfcPresentableText literal;
    private IfcAxis2Placement placement;
    private IfcTextPath path;

    @Override
    @Order(value=0)
    @Accessor(value="getLiteralFromInterface_internalized")
    public final String getLiteralFromInterface() {
        // A literal must be set before this is called, because the result of getLiteral() is
        // dereferenced directly and a null literal raises NullPointerException.
        return getLiteral().getValue();
    }

    @Override
    @Order(value=1)
    @Accessor(value="getPlacementFromInterface_internalized")
    public final IfcSelect getPlacementFromInterface() {
        // The IfcAxis2Placement is passed through unchanged, and this compiles only because it is
        // assignable to IfcSelect. An unset placement comes back as null.
        return getPlacement();
    }

    
    @Order(value=2)
    @Property
    @Accessor(value="getLiteral")
    public final IfcPresentableText getLiteral() {
        return literal;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setLiteral")
    public final void setLiteral(IfcPresentableText value) {
        literal = value;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getPlacement")
    public final IfcAxis2Placement getPlacement() {
        return placement;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setPlacement")
    public final void setPlacement(IfcAxis2Placement value) {
        placement = value;
    }

    @Order(value=6)
    @Property
    @Accessor(value="getPath")
    public final IfcTextPath getPath() {
        return path;
    }

    @Order(value=7)
    @Property
    @Accessor(value="setPath")
    public final void setPath(IfcTextPath value) {
        path = value;
    }
}
