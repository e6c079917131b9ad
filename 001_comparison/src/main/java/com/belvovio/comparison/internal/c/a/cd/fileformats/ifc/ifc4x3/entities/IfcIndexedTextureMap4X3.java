/*
 * Abstract base for indexed texture maps, holding the tessellated face set being mapped and the
 * texture vertex list. The polygonal and triangle maps subclass it and add their own index
 * collections, with @ModelMethod orders that start again at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public abstract class IfcIndexedTextureMap4X3 extends IfcTextureCoordinate4X3
{
    /**
     * Both fields start null and are set only through their setters.
     */
    private IfcTessellatedFaceSet4X3 mappedTo;
    private IfcTextureVertexList4X3 texCoords;

    public IfcIndexedTextureMap4X3()
    {
    }

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTessellatedFaceSet4X3 getMappedTo() {
        return mappedTo;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setMappedTo(IfcTessellatedFaceSet4X3 value) {
        mappedTo = value;
    }
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcTextureVertexList4X3 getTexCoords() {
        return texCoords;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setTexCoords(IfcTextureVertexList4X3 value) {
        texCoords = value;
    }
}
