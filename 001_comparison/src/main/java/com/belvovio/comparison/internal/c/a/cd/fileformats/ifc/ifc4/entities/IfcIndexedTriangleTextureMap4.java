package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger4;

/*
 The indices listed in the TexCoordIndex field specify the location of texture 
 coordinates to be associated with the vertices of the parent face set. The index loop 
 consists of all three vertices of each triangle to receive texture coordinates. This property 
 value may not violate the mapping implied by the list of triangle faces (via the 
 CoordIndex). 
 The index is based on 1. There is one loop of indices per triangle to indicate the texture 
 coordinates. Texture coordinates can be shared, via the indices, amongst adjacent triangle 
 faces, thus ensuring continuous interpolation of texture coordinates across those faces.
 Definition from IFC4 specification: 
 Formal Propositions: 
 The index to the texture coordinate list should be unique in comparison to other IfcTextureVertex and IfcGeometricVertex entities. 
 EXPRESS specification:  
 
 ENTITY IfcIndexedTriangleTextureMap 
 SUBTYPE OF IfcIndexedTextureMap; 
 TexCoordIndex : OPTIONAL LIST [ 1 : ? ] OF LIST [ 3 : 3 ] OF IfcPositiveInteger; 
 WHERE 
 SameNumberOfFaces : NOT (EXISTS(TexCoordIndex)) OR (SIZEOF(MappedTo.CoordIndex) = SIZEOF(TexCoordIndex)); 
 ValidVoidCoordIndices : (SIZEAX(TexCoords, SIZEOF,[[$]]) <= SIZEOF(TexCoords.CoordList)) AND 
 (SIZEAX(TexCoords, REPEAT, MAX(TEMP) <= HIINDEX(TexCoords.CoordList) AND 
 MAX(TEMP) > LOINDEX(TexCoords.CoordList)); 
 END_ENTITY; 
 */
public class IfcIndexedTriangleTextureMap4 extends IfcIndexedTextureMap4

{
    /*
     List of texture coordinate index to list (indexed on 1) defined by 3 indices from list of 
     textures coordinates identifying the position of each three points of one triangle. 
     Definition from IFC4 specification: 
     Note: The list of texture point indices should be of the same length as the list of index triplets defined at the CoordIndex in the parent IfcTriangulatedIrregularNetwork or IfcTessellatedFaceSet.In case of using the optional attribute TexCoordIndex all points defined at the point list (IfcTextureVertexList) should be used at least once by the TexCoordIndex.In case the optional attribute TexCoordIndex is not given with the IfcTriangulatedIrregularNetwork or IfcTessellatedFaceSet, the point order list of the items points list (IfcCartesianPointList), these are the face point indices in the attribute CoordIndex of the IfcTriangulatedFaceSet shall be used and implied.
     Formal Propositions: 
     The index to the texture coordinate list should be unique in comparison to other IfcTextureVertex and IfcGeometricVertex entities. 
     */
    private IfcCollection2D<IfcPositiveInteger4> texCoordIndex;

    /**
     * @return the texCoordIndex
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcPositiveInteger4> getTexCoordIndex() {
        // Each inner collection is one triangle of exactly 3 1-based indices into TexCoords. The
        // outer count should equal the face count of MappedTo. A null value means the attribute is
        // absent, and the face set's own CoordIndex order is then implied.
        return texCoordIndex;
    }

    /**
     * @param value
     *            the texCoordIndex to set
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 1)
    public final void setTexCoordIndex(IfcCollection2D<IfcPositiveInteger4>  value) {
        // The value is stored as passed. Neither the triplet length, the index range nor the face
        // count is checked here.
        this.texCoordIndex = value;
    }
}
