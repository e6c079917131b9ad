package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.ifc.entities.IfcIdentifierList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger4;

/*
 An IfcIndexedPolygonalFace contains a sequence of indices of the point coordinates 
 which define the polygonal face. 
 Definition from IFC4 specification: 
 Formal Propositions: 
 The indices used identify the position of the points in the list of Coordinates of the parent 
 IfcPolygonalFaceSet. It is implied that the last point and the first point are 
 connected by a line segment, polygonal faces are implied to be closed. The index list starts 
 with 1, and shall be between 1 and number of points in Coordinates.. 
 EXPRESS specification:  
 
 ENTITY IfcIndexedPolygonalFace 
 SUBTYPE OF IfcTessellatedItem; 
 CoordIndex : LIST [ 3 : ? ] OF IfcPositiveInteger; 
 INVERSE 
 ToFaceSet : SET [ 1 : 1 ] OF IfcPolygonalFaceSet FOR Faces; 
 WHERE 
 ValidCoordIndices : (SIZEOF(CoordIndex) <= SIZEOF(ToFaceSet[1].Coordinates.CoordList)) AND 
 [[$]] (HIINDEX(ToFaceSet[1].Coordinates.CoordList) >= MAX(TEMP) > LOINDEX(ToFaceSet[1].Coordinates.CoordList)); 
 END_ENTITY; 
 */
public class IfcIndexedPolygonalFace4 extends IfcTessellatedItem4 implements IfcIdentifierList

{
    /*
     List of point indices (i.e. position in the Coordinates list) used to define the polygonal face. 
     The last entry of the index loop shall not be an explicit copy of the first index. 
     */
    private IfcCollection<IfcPositiveInteger4> coordIndex;

    /*
     Attribute to query for the list of identifier values. For an IfcIndexedPolygonalFace, the 
     identifier list returns the 1-based index list defined in the CoordIndex member. 
     */
    @Override
    @ModelMethod(order = 0)
    public IfcCollection<Long> getIdentifiers()
    {
        // Gives one Long for each CoordIndex entry, and the indices stay 1-based as stored;
        // nothing shifts them to 0-based. CoordIndex must be set, because it is dereferenced
        // without a null check.
        return getCoordIndex().select(Long.class, new IfcSelectPredicate() {
            public Long toLong(IfcPositiveInteger4 v) {
                // The positive integer wraps a value holder, which in turn holds the number, so it
                // takes two getValue calls to reach the long.
                return v.getValue().getValue();
            }

            @Override
            public Object invoke(Object o) {
                // The cast means the collection may hold only IfcPositiveInteger4 entries; any
                // other element type throws ClassCastException.
                return toLong((IfcPositiveInteger4) o);
            }
        });
    }
    
    /**
     * @return the coordIndex
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcPositiveInteger4> getCoordIndex() {
        return coordIndex;
    }

    /**
     * @param value
     *            the coordIndex to set
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 2)
    public final void setCoordIndex(IfcCollection<IfcPositiveInteger4>  value) {
        this.coordIndex = value;
    }

    /*
     Attribute returns the polygonal face set to which the polygonal face belongs. The relationship is 
     defined in the Faces list in the referenced IfcPolygonalFaceSet. 
     */
    @MethodAnnotation
    @ModelMethod(order = 2)
    public final IfcCollection<IfcPolygonalFaceSet4> getToFaceSet()
    {
        // The inverse relation is not stored. Every call scans all IfcPolygonalFaceSet4 instances
        // in the model, so the cost grows with model size. The result is a collection even though
        // the schema expects exactly one owner.
        return getModel().findAll(IfcPolygonalFaceSet4.class, new IfcPredicate() {
            public boolean hasFace(IfcPolygonalFaceSet4 f) {
                // The null check skips face sets whose Faces is unset, so they do not fail. The
                // qualified this is needed because a plain this here would be the predicate
                // object, not the face.
                return !ObjectUtils.areEqual(f.getFaces(), null) && f.getFaces().contains(IfcIndexedPolygonalFace4.this);
            }

            @Override
            public boolean invoke(Object o) {
                // select and findAll call invoke; the typed helper exists only to keep the cast in
                // one place.
                return hasFace((IfcPolygonalFaceSet4) o);
            }
        });
    }
}
