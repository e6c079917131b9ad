/*
 * Keeps the edges of an edge loop as one IfcCollection of IfcOrientedEdge behind a getter and a
 * setter. Both methods also name IfcOrientedEdge as a class literal in @ElementType, which can
 * still be read at run time after the generic argument is erased.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.ElementType;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcCollection;

public class IfcEdgeLoop extends IfcLoop {

    private IfcCollection<IfcOrientedEdge> edgeList;

    @AttributeOrder(0)
    @Attribute
    @ElementType(IfcOrientedEdge.class)
    @ExposedName("getEdgeList")
    public final IfcCollection<IfcOrientedEdge> getEdgeList() {
        // Returns the stored collection itself, or null if it was never set.
        return edgeList;
    }

    @AttributeOrder(1)
    @Attribute
    @ElementType(IfcOrientedEdge.class)
    @ExposedName("setEdgeList")
    public final void setEdgeList(IfcCollection<IfcOrientedEdge> value) {
        // Keeps the caller's collection by reference, so later changes to it show through
        // getEdgeList.
        edgeList = value;
    }
}
