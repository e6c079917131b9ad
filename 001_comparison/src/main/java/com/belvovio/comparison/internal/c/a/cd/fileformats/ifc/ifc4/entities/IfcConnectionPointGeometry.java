/*
 * Holds the two point-or-vertex-point values that locate a connection, one on the relating element
 * and one on the related element, as a subclass of IfcConnectionGeometry. The MemberOrder
 * annotations number the accessors 0 to 3, with the getter before the setter for each point.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcPointOrVertexPoint;

public class IfcConnectionPointGeometry extends IfcConnectionGeometry {
    /**
     * Stays null until setPointOnRelatingElement is called, because no default is assigned.
     */
    private IfcPointOrVertexPoint pointOnRelatingElement;
    private IfcPointOrVertexPoint pointOnRelatedElement;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getPointOnRelatingElement")
    public final IfcPointOrVertexPoint getPointOnRelatingElement() {
        return this.pointOnRelatingElement;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setPointOnRelatingElement")
    public final void setPointOnRelatingElement(IfcPointOrVertexPoint value) {
        // Stores the reference exactly as given, with no null check or validation, so a later call
        // replaces it.
        this.pointOnRelatingElement = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @OriginalName(name = "getPointOnRelatedElement")
    public final IfcPointOrVertexPoint getPointOnRelatedElement() {
        return this.pointOnRelatedElement;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @OriginalName(name = "setPointOnRelatedElement")
    public final void setPointOnRelatedElement(IfcPointOrVertexPoint value) {
        this.pointOnRelatedElement = value;
    }
}
