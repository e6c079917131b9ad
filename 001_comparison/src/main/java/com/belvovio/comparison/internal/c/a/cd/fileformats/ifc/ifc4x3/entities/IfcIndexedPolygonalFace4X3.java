/*
 * Models a polygonal face given by a collection of positive-integer coordinate indices.
 * getIdentifiers maps those indices to Long values through select with an anonymous predicate.
 * getToFaceSet and hasTexCoords are reverse lookups: each scans every entity of one type in the
 * model through findAll and keeps those that point back to this face. Neither lookup result is
 * stored, so each call scans the model again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.ifc.entities.IfcIdentifierList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveInteger4X3;

public class IfcIndexedPolygonalFace4X3 extends IfcTessellatedItem4X3 implements IfcIdentifierList{

    private IfcCollection<IfcPositiveInteger4X3> coordIndex;

    public IfcIndexedPolygonalFace4X3()
    {
    }

    /**
     * coordIndex must be set before this is called, since getCoordIndex() is dereferenced with no
     * null check.
     */
    @Override
    @ModelMethod(order = 0)
    public IfcCollection<Long> getIdentifiers() {
        return getCoordIndex().select(Long.class, new IfcSelectPredicate() {
            // Unwraps two levels, the positive-integer wrapper and then its inner value, to reach
            // the long.
            public Long toLong(IfcPositiveInteger4X3 targetObject) {
                return targetObject.getValue().getValue();
            }

            // invoke takes the element as Object, so the cast relies on coordIndex holding only
            // IfcPositiveInteger4X3 values.
            @Override
            public Object invoke(Object targetObject) {
                return toLong((IfcPositiveInteger4X3) targetObject);
            }
        });
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcPositiveInteger4X3> getCoordIndex() {
        return coordIndex;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 2)
    public final void setCoordIndex(IfcCollection<IfcPositiveInteger4X3> value) {
        coordIndex = value;
    }

    @MethodAnnotation
    @ModelMethod(order = 3)
    public final IfcCollection<IfcPolygonalFaceSet4X3> getToFaceSet() {
        // The cost grows with the number of IfcPolygonalFaceSet4X3 entities in the model, since
        // each one is tested in turn.
        return getModel().findAll(IfcPolygonalFaceSet4X3.class, new IfcPredicate() {
            public boolean matches(IfcPolygonalFaceSet4X3 faceSet) {
                // The null check comes first so that a face set with no faces is skipped instead
                // of throwing on contains. Membership is tested on this exact face object.
                return !ObjectUtils.areEqual(faceSet.getFaces(), null)  && faceSet.getFaces().contains(IfcIndexedPolygonalFace4X3.this);
            }

            @Override
            public boolean invoke(Object obj) {
                return matches((IfcPolygonalFaceSet4X3) obj);
            }
        });    }

    @MethodAnnotation
    @ModelMethod(order = 4)
    public final IfcCollection<IfcTextureCoordinateIndices4X3> hasTexCoords() {
        return getModel().findAll(IfcTextureCoordinateIndices4X3.class, new IfcPredicate() {
            public boolean matches(IfcTextureCoordinateIndices4X3 indices) {
                // The face link of each texture index entity is null-checked and then compared to
                // this face with equals.
                return !ObjectUtils.areEqual(indices.getTexCoordsOf(), null)  && indices.getTexCoordsOf().equals(IfcIndexedPolygonalFace4X3.this);
            }

            @Override
            public boolean invoke(Object obj) {
                return matches((IfcTextureCoordinateIndices4X3) obj);
            }
        });
    }
}
