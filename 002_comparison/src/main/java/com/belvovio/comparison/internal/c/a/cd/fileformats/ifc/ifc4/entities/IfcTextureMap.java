/*
 * Maps texture vertices onto a single face. It stores a collection of IfcTextureVertex entities
 * and the IfcFace they belong to, in addition to the inherited maps collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

public class IfcTextureMap extends IfcTextureCoordinate {
    /**
     * Each element is an IfcTextureVertex, which holds a list of parameter-value coordinates. This
     * collection does not check its count against anything about the face.
     */
    private IfcCollection<IfcTextureVertex> vertices;
    /**
     * This is a single face reference and may be null until setMappedTo is called.
     */
    private IfcFace mappedTo;

    @Order(value=0)
    @Property
    @ItemType(value=IfcTextureVertex.class)
        @Accessor(value="getVertices")
    public final IfcCollection<IfcTextureVertex> getVertices() { return vertices; }
    @Order(value=1)
    @Property
    @ItemType(value=IfcTextureVertex.class)
        @Accessor(value="setVertices")
    public final void setVertices(IfcCollection<IfcTextureVertex> value) { vertices = value; }
    @Order(value=2)
    @Property
        @Accessor(value="getMappedTo")
    public final IfcFace getMappedTo() { return mappedTo; }
    @Order(value=3)
    @Property
        @Accessor(value="setMappedTo")
    public final void setMappedTo(IfcFace value) { mappedTo = value; }
}
