/*
 * Holds one polygonal face as a list of positive point indices and derives on request the
 * polygonal face sets in the same container whose face list includes this face. The derived value
 * is not stored. Each call to getToFaceSet calls the container's findAll again with a fresh
 * predicate, so the result reflects the container's contents at the time of the call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Derived;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveInteger;

/**
* 
* <pre>
* EXPRESS definition:		
* ENTITY
*	IfcIndexedPolygonalFace
*	 SUPERTYPE OF (IfcIndexedPolygonalFaceWithVoids)
*	 SUBTYPE OF (IfcTessellatedItem)
*	;
*	 	CoordIndex	: LIST OF IfcPositiveInteger;
*	DERIVE
*	 	ToFaceSet	: the IfcPolygonalFaceSet entities whose faces contain this face;
*	END_ENTITY;
* </pre>
*/
public class IfcIndexedPolygonalFace extends IfcTessellatedItem {
    /**
     * These are indices into a point list held elsewhere, stored without range or positivity
     * checks.
     */
    private IfcCollection<IfcPositiveInteger> coordIndex;

    @AttributeOrder(order = 0)
    @Attribute
    @ElementType(type = IfcPositiveInteger.class)
    @ExposedName(name = "getCoordIndex")
    public final IfcCollection<IfcPositiveInteger> getCoordIndex() {
        return coordIndex;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ElementType(type = IfcPositiveInteger.class)
    @ExposedName(name = "setCoordIndex")
    public final void setCoordIndex(IfcCollection<IfcPositiveInteger> value) {
        coordIndex = value;
    }

    @AttributeOrder(order = 2)
    @Derived
    @ExposedName(name = "getToFaceSet")
    public final IfcCollection<IfcPolygonalFaceSet> getToFaceSet() {

        // If getContainer returns null, this call throws NullPointerException, so the face must
        // belong to a container before the derived value is read.
        return this.getContainer().findAll(
                IfcPolygonalFaceSet.class, new IfcPredicate() {

                    @ExposedName(name = "invoke")
                    public boolean matches(IfcPolygonalFaceSet faceSet) {
                        // Membership is decided by the face list's contains method, and
                        // IfcIndexedPolygonalFace.this names the outer face rather than the
                        // predicate.
                        return faceSet.getFaceList().contains(IfcIndexedPolygonalFace.this);
                    }

                    @Override
                    @ExposedName(name = "invoke")
                    public boolean invoke(Object arg) {
                        // Casts every candidate to IfcPolygonalFaceSet and relies on findAll to
                        // pass only objects of the requested class; any other object would raise
                        // ClassCastException.
                        return matches((IfcPolygonalFaceSet) arg);
                    }
                });


    }

}
