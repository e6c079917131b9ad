package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger4;

/*
 An IfcIndexedPolygonalFaceWithVoids contains a sequence of indices of the point 
 coordinates which define the outer polygonal boundary and a number of sequences of 
 indices of the point coordinates which define the contours of voids within the outer 
 boundary. The last point of each loop shall not be an explicit copy of the first point. 
 Definition from IFC4 specification: 
 Current version of IFC does not support the definition of nesting relationships (e.g. one void 
 surrounded by another filled area) 
 EXPRESS specification:  
 
 ENTITY IfcIndexedPolygonalFaceWithVoids 
 SUBTYPE OF IfcIndexedPolygonalFace; 
 InnerCoordIndices : LIST [ 1 : ? ] OF LIST [ 3 : ? ] OF IfcPositiveInteger; 
 WHERE 
 ValidIndicesLists : SIZEOF(InnerCoordIndices * CoordIndex) = 0; 
 ValidVoidCoordIndices : (SIZEAX(InnerCoordIndices, SIZEOF, [[$]]) <= SIZEOF(ToFaceSet[1].Coordinates.CoordList)) AND 
 SIZEAX(InnerCoordIndices, REPEAT, MAX(TEMP) <= HIINDEX(ToFaceSet[1].Coordinates.CoordList) AND 
 MAX(TEMP) > LOINDEX(ToFaceSet[1].Coordinates.CoordList)); 
 END_ENTITY; 
 */
public class IfcIndexedPolygonalFaceWithVoids4 extends IfcIndexedPolygonalFace4

{
    /*
     List of sequences of indices of the point coordinates which define the contours of voids within 
     the outer boundary. 
     Definition from IFC4 specification: 
     Formal Propositions: 
     The list InnerCoordIndices is made up of sequences to indicate the point indices. For each included sequence of points it is implied that the last point and the first point are connected by a line segment, the sequences of points are implied to define closed loops, open loops are not allowed. The index list starts with 1, and shall be between 1 and number of coordinate points in the CoordList (defined at IfcCartesianPointList3D). The point indices are used from the union of all encountered sequences to indicate the position of points from the point list. 
     The point indices listed in this attribute shall not be repeated in the sequence defined at CoordIndex. 
     */
    private IfcCollection2D<IfcPositiveInteger4> innerCoordIndices;

    /**
     * @return the innerCoordIndices
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcPositiveInteger4> getInnerCoordIndices() {
        // Each inner collection is one void loop of 1-based point indices, with at least 3 per
        // loop under the schema. The inherited getIdentifiers returns only the outer CoordIndex,
        // never these. The value is null when no voids were set.
        return innerCoordIndices;
    }

    /**
     * @param value
     *            the innerCoordIndices to set
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 1)
    public final void setInnerCoordIndices(IfcCollection2D<IfcPositiveInteger4>  value) {
        // The value is stored as passed. Neither the loop length nor the rule that void indices
        // must not repeat outer CoordIndex entries is checked here.
        this.innerCoordIndices = value;
    }
}
