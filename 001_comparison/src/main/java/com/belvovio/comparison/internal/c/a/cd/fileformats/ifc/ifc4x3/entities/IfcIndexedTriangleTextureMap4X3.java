/*
 * Texture map for triangles that adds a 2D collection of positive-integer texture coordinate
 * indices to the mapped face set and vertex list inherited from the base class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveInteger4X3;

public class IfcIndexedTriangleTextureMap4X3 extends IfcIndexedTextureMap4X3
{
    /**
     * Null until setTexCoordIndex is called. Being 2D, it stores indices as rows of a nested
     * collection, not as a flat list.
     */
    private IfcCollection2D<IfcPositiveInteger4X3> texCoordIndex;

    public IfcIndexedTriangleTextureMap4X3()
    {
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcPositiveInteger4X3> getTexCoordIndex() {
        return texCoordIndex;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 1)
    public final void setTexCoordIndex(IfcCollection2D<IfcPositiveInteger4X3> value) {
        texCoordIndex = value;
    }
}
