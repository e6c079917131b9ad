/*
 * Texture map for polygonal faces that adds a collection of texture coordinate index entities to
 * the mapped face set and vertex list inherited from the base class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcIndexedPolygonalTextureMap4X3 extends IfcIndexedTextureMap4X3
{

    /**
     * Null until setTexCoordIndices is called. Each entity in it can link back to a face, which is
     * what IfcIndexedPolygonalFace4X3.hasTexCoords searches for.
     */
    private IfcCollection<IfcTextureCoordinateIndices4X3> texCoordIndices;

    public IfcIndexedPolygonalTextureMap4X3()
    {
    }

    @MethodMark
    @MethodClassTag(targetType = IfcTextureCoordinateIndices4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcTextureCoordinateIndices4X3> getTexCoordIndices() {
        return texCoordIndices;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcTextureCoordinateIndices4X3.class)
    @ModelMethod(order = 1)
    public final void setTexCoordIndices(IfcCollection<IfcTextureCoordinateIndices4X3> value) {
        texCoordIndices = value;
    }
}
