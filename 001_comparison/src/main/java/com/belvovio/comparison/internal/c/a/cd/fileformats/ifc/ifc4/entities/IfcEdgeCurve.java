/*
 * Adds two fields to the inherited start and end vertices: the curve the edge lies on and an
 * IfcBoolean flag, both kept without validation behind annotated accessors. The @AttributeOrder
 * numbers start again at 0 here, so these methods reuse the values 0 to 3 that IfcEdge gives its
 * own accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcBoolean;

public class IfcEdgeCurve extends IfcEdge {

    private IfcCurve edgeGeometry;
    private IfcBoolean sameSense;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getEdgeGeometry")
    public final IfcCurve getEdgeGeometry() {
        return edgeGeometry;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setEdgeGeometry")
    public final void setEdgeGeometry(IfcCurve value) {
        // Any IfcCurve reference is accepted as given, including null.
        edgeGeometry = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getSameSense")
    public final IfcBoolean getSameSense() {
        return sameSense;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setSameSense")
    public final void setSameSense(IfcBoolean value) {
        // Passing null returns the flag to the unset state that a new object starts in.
        sameSense = value;
    }
}
