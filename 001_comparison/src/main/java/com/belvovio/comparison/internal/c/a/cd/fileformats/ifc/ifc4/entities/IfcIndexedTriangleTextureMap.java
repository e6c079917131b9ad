/*
 * Holds one two-dimensional collection of positive integers for a texture map and adds it to
 * IfcIndexedTextureMap. The getter and setter read and write that single field, and their order
 * annotations give them 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.ElementType;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcPositiveInteger;

/**
 * IFC4 entity IfcIndexedTriangleTextureMap.
 */
public class IfcIndexedTriangleTextureMap extends IfcIndexedTextureMap {
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcPositiveInteger.class)

    @ExposedName("getTexCoordIndex")
    public final IfcCollection2D<IfcPositiveInteger> getTexCoordIndex() {
        return texCoordIndex;
    }

    @ExposedName("setTexCoordIndex")
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcPositiveInteger.class)
    public final void setTexCoordIndex(IfcCollection2D<IfcPositiveInteger> value) {
        texCoordIndex = value;
    }

    /**
     * Null until setTexCoordIndex is called. The setter keeps the caller's collection object
     * itself, so later changes made through that reference are seen by getTexCoordIndex.
     */
    private IfcCollection2D<IfcPositiveInteger> texCoordIndex;
}
