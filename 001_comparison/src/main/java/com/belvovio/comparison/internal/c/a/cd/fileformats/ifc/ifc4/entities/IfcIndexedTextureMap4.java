package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/*
 An IfcIndexedTextureMap defines a projection of the texture coordinates referenced 
 by the IfcTextureVertexList to geometry defined with the IfcTessellatedFaceSet. The 
 coordinates list as referenced by Vertices is of the same length as the texture vertex list 
 referenced by TexCoords; i.e. each vertex of the tessellated face set corresponds to 
 texture coordinates of the same index. 
 Associating further texture coordinates to further geometry (other 
 connectivity/coordinates) is only valid if those texture coordinates are defined by a 
 different instance of the IfcTextureVertexList. 
 Definition from IFC4 specification: 
 Note: See IfcTessellatedFaceSet
 ,IfcTessellatedFaceSet.Vertices, IfcTextureVertexList and IfcTextureVertexList.TexCoords
 for further details. 
 EXPRESS specification:  
 
 ENTITY IfcIndexedTextureMap 
 ABSTRACT SUPERTYPE OF (ONEOF 
 (IfcIndexedTriangleTextureMap ,
 IfcIndexedPolygonalTextureMap))
 SUBTYPE OF IfcTextureCoordinate; 
 MappedTo : IfcTessellatedFaceSet; 
 TexCoords : IfcTextureVertexList; 
 WHERE 
 SameNumberOfVertices : MappedTo.Coordinates.Dim = TexCoords.Dim; 
 END_ENTITY; 
 */
public abstract class IfcIndexedTextureMap4 extends IfcTextureCoordinate4

{
    /*
     Reference to the tessellated face set, in which the vertex coordinates uses the same set of 
     indices as the mapping. 
     */
    private IfcTessellatedFaceSet4 mappedTo;
    /*
     Reference to the texture vertex list data structure. The indices are implicit, resulting in the 
     point list to be of the same length. 
     */
    private IfcTextureVertexList4 texCoords;

    /**
     * @return the mappedTo
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTessellatedFaceSet4 getMappedTo() {
        // The value is returned as stored. The SameNumberOfVertices rule, which requires the face
        // set coordinates and TexCoords to have the same Dim, is not checked in this class.
        return mappedTo;
    }

    /**
     * @param value
     *            the mappedTo to set
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setMappedTo(IfcTessellatedFaceSet4  value) {
        // Both MappedTo and TexCoords are mandatory in the schema, but nothing here rejects null.
        this.mappedTo = value;
    }

    /**
     * @return the texCoords
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcTextureVertexList4 getTexCoords() {
        // Texture vertices are matched to face set vertices by position, so this list and the
        // mapped coordinates must agree in order as well as in length.
        return texCoords;
    }

    /**
     * @param value
     *            the texCoords to set
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setTexCoords(IfcTextureVertexList4  value) {
        // Replacing this list without also updating MappedTo can break the positional vertex
        // correspondence.
        this.texCoords = value;
    }
}
