/*
 * Adds a list of texture vertices and the face they are mapped to onto the texture coordinate
 * base, each with an @Attribute getter and setter at orders 0 to 3. Both references are stored as
 * passed. Nothing checks that the vertex list fits the face.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

public class IfcTextureMap extends IfcTextureCoordinate
{

    private IfcCollection<IfcTextureVertex> vertices;
    private IfcFace mappedTo;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getVertices")
    @ElementType(value = IfcTextureVertex.class)
    public final IfcCollection<IfcTextureVertex> getVertices()
    {
        return vertices;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setVertices")
    @ElementType(value = IfcTextureVertex.class)
    public final void setVertices(IfcCollection<IfcTextureVertex> value)
    {
        vertices = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getMappedTo")
    public final IfcFace getMappedTo()
    {
        return mappedTo;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setMappedTo")
    public final void setMappedTo(IfcFace value)
    {
        mappedTo = value;
    }
}
