/*
 * Describes a tessellated face set built from indexed polygonal faces and presents it through
 * IfcShapeModel. getRepresentations views the faces as IfcIdentifierList items. getNestedItems
 * copies the coordinate rows reached through getCoordinates into a two-level collection of value
 * holders. isComplete unwraps the closed flag, and the remaining accessors store and return
 * closed, faces and pnIndex as given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcIdentifierList;
import com.belvovio.comparison.internal.ifc.entities.IfcShapeModel;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger4;

public class IfcPolygonalFaceSet4 extends IfcTessellatedFaceSet4 implements IfcShapeModel {
    private IfcBoolean4 closed;
    private IfcCollection<IfcIndexedPolygonalFace4> faces;
    private IfcCollection<IfcPositiveInteger4> pnIndex;

    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<IfcIdentifierList> getRepresentations() {
        // getFaces is dereferenced without a check, so this throws NullPointerException while
        // faces is unset. The predicate returns each face unchanged, which compiles only because
        // IfcIndexedPolygonalFace4 is an IfcIdentifierList.
        return getFaces().select(IfcIdentifierList.class, new IfcSelectPredicate() {
            public IfcIdentifierList asFace(IfcIndexedPolygonalFace4 value) {
                return value;
            }

            // The Object argument is cast to IfcIndexedPolygonalFace4, so a faces collection
            // holding another type raises ClassCastException here.
            @Override
            public Object invoke(Object value) {
                return asFace((IfcIndexedPolygonalFace4) value);
            }

        });

    }

    @Override
    @ModelMethod(order = 1)
    public final IfcCollection<IfcCollection<IfcValueHolder>> getNestedItems() {
        // With no coordinates the method returns null rather than an empty collection, so callers
        // must test for null before iterating.
        if (null == this.getCoordinates())
            return null;
        // Copies every coordinate row into a collection of value holders
        IfcCollection result = new IfcCollection2D<>(IfcValueHolder.class);
        // The coordinate list is read as rows that are themselves collections, and rows and items
        // are visited by index in order. For example, two points (0,0,0) and (1,2,3) give a result
        // of two inner collections of three items each.
        IfcCollection2D aList = getCoordinates().getCoordList();
        for (int i = 0; i < aList.getCount(); i++) {
            IfcCollection pointSet = (IfcCollection) aList.get_Item(i);
            // Each row gets a new inner collection rather than reusing pointSet, so the returned
            // structure shares no collection objects with the coordinate list.
            IfcCollection pSet = new IfcCollection<>(IfcValueHolder.class);
            for (int j = 0; j < pointSet.getCount(); j++)
                pSet.add(pointSet.get_Item(j));
            result.add(pSet);
        }
        return result;
    }

    @Override
    @ModelMethod(order = 2)
    public final boolean isComplete() {
        // Throws NullPointerException if closed was never set; otherwise it returns the wrapped
        // boolean.
        return getClosed().getValue();
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final IfcBoolean4 getClosed() {
        return closed;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final void setClosed(IfcBoolean4 value) {
        closed = value;
    }

    /**
     * getRepresentations reads this field on every call, so a later setFaces changes what it
     * returns.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcIndexedPolygonalFace4.class)
    @ModelMethod(order = 5)
    public final IfcCollection<IfcIndexedPolygonalFace4> getFaces() {
        return faces;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcIndexedPolygonalFace4.class)
    @ModelMethod(order = 6)
    public final void setFaces(IfcCollection<IfcIndexedPolygonalFace4> value) {
        faces = value;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 7)
    public final IfcCollection<IfcPositiveInteger4> getPnIndex() {
        return pnIndex;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 8)
    public final void setPnIndex(IfcCollection<IfcPositiveInteger4> value) {
        pnIndex = value;
    }
}
