/*
 * Abstract base that ties a tessellated face set to a texture vertex list for texture map
 * subtypes. It only stores the two references behind final getters and setters, so subclasses can
 * add attributes but cannot change how these two are read or written.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;

/**
* 
* <pre>
* EXPRESS definition:		
* ENTITY
*	IfcIndexedTextureMap
*	 SUBTYPE OF (IfcTextureCoordinate)
*	;
*	 	MappedTo	: IfcTessellatedFaceSet;
*	 	TexCoords	: IfcTextureVertexList;
*	END_ENTITY;
* </pre>
*/
public abstract class IfcIndexedTextureMap extends IfcTextureCoordinate {
    /**
     * This is the same one-way link to a face set that the colour map uses; the face set is not
     * told about this map.
     */
    private IfcTessellatedFaceSet mappedTo;
    /**
     * Null until setTexCoords runs, and stored without any check against the face set's vertex
     * count.
     */
    private IfcTextureVertexList texCoords;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getMappedTo")
    public final IfcTessellatedFaceSet getMappedTo() {
        return mappedTo;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setMappedTo")
    public final void setMappedTo(IfcTessellatedFaceSet value) {
        mappedTo = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getTexCoords")
    public final IfcTextureVertexList getTexCoords() {
        return texCoords;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setTexCoords")
    public final void setTexCoords(IfcTextureVertexList value) {
        texCoords = value;
    }

}
