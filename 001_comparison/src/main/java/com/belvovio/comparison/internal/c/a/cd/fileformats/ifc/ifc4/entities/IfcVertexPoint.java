/*
 * Ties a topological vertex to a point entity that gives its position. The point is read with a
 * getter at attribute order 0 and written with a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;

/**
 * <p>IFC4 VertexPoint entity.</p>
 */
public class IfcVertexPoint extends IfcVertex {

    /**
     * Null until setVertexGeometry stores a point; the getter returns that same object reference.
     */
    private IfcPoint vertexGeometry;

    /**
     * <p>Gets the vertex geometry.</p>
     *
     * @return the vertexGeometry
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getVertexGeometry")
    public final IfcPoint getVertexGeometry() {

        return this.vertexGeometry;
    }

    /**
     * <p>Sets the vertex geometry.</p>
     *
     * @param vertexGeometry the vertexGeometry
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setVertexGeometry")
    public final void setVertexGeometry(final IfcPoint vertexGeometry) {

        // Replaces the point reference outright; null is accepted.
        this.vertexGeometry = vertexGeometry;
    }
}
