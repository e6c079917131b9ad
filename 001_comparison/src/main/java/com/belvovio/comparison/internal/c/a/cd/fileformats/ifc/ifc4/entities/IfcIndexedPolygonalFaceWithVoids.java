/*
 * Extends the indexed face with inner boundaries, one index list per void, stored as a
 * two-dimensional collection alongside the outer CoordIndex inherited from the parent. The derived
 * face-set lookup is inherited unchanged, so a face with voids is found in a face set the same way
 * as a plain face.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveInteger;

/**
* 
* <pre>
* EXPRESS definition:		
* ENTITY
*	IfcIndexedPolygonalFaceWithVoids
*	 SUBTYPE OF (IfcIndexedPolygonalFace)
*	;
*	 	InnerCoordIndices	: LIST OF LIST OF IfcPositiveInteger;
* END_ENTITY;
* </pre>
*/
public class IfcIndexedPolygonalFaceWithVoids extends IfcIndexedPolygonalFace {
    /**
     * Each row holds the index loop of one void. No row is checked against the outer boundary or
     * the point list, and the setter keeps the caller's collection object.
     */
    private IfcCollection2D<IfcPositiveInteger> innerCoordIndices;

    @AttributeOrder(order = 0)
    @Attribute
    @ElementType(type = IfcPositiveInteger.class)
    @ExposedName(name = "getInnerCoordIndices")
    public final IfcCollection2D<IfcPositiveInteger> getInnerCoordIndices() {
        return innerCoordIndices;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ElementType(type = IfcPositiveInteger.class)
    @ExposedName(name = "setInnerCoordIndices")
    public final void setInnerCoordIndices(IfcCollection2D<IfcPositiveInteger> value) {
        innerCoordIndices = value;
    }

}
