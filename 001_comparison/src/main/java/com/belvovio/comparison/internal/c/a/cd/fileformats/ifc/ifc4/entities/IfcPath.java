/*
 * Holds a path as a collection of oriented edges, each pairing an edge with a direction flag,
 * behind one getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;

public class IfcPath extends IfcTopologicalRepresentationItem {
    /**
     * The element type is IfcOrientedEdge, matching the ElementType on both accessors. The setter
     * keeps the caller's collection reference rather than copying it.
     */
    private IfcCollection<IfcOrientedEdge> edgeList;

    @AttributeOrder(0)
    @Attribute
    @ElementType(IfcOrientedEdge.class)
    @ExposedName("getEdgeList")
    public final IfcCollection<IfcOrientedEdge> getEdgeList() {
        return this.edgeList;
    }

    @AttributeOrder(1)
    @Attribute
    @ElementType(IfcOrientedEdge.class)
    @ExposedName("setEdgeList")
    public final void setEdgeList(IfcCollection<IfcOrientedEdge> value) {
        this.edgeList = value;
    }
}
