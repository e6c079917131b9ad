/*
 * Holds the two end vertices of an edge as plain mutable references. Each vertex is read and
 * written through an annotated getter and setter, and @AttributeOrder numbers the four methods 0
 * to 3. No method checks its input, so both ends stay null until set, and nothing stops the start
 * and end from being the same vertex.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.metadata.naming.ExposedName;

public class IfcEdge extends IfcTopologicalRepresentationItem {

    /**
     * Null until setEdgeStart runs, and nothing compares it with edgeEnd.
     */
    private IfcVertex edgeStart;
    private IfcVertex edgeEnd;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getEdgeStart")
    public final IfcVertex getEdgeStart() {
        return edgeStart;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setEdgeStart")
    public final void setEdgeStart(IfcVertex value) {
        // Stores the reference as given, with no null check and no copy.
        edgeStart = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getEdgeEnd")
    public final IfcVertex getEdgeEnd() {
        return edgeEnd;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setEdgeEnd")
    public final void setEdgeEnd(IfcVertex value) {
        edgeEnd = value;
    }
}
