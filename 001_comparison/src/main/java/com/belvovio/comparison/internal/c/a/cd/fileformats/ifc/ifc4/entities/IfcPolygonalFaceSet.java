/*
 * Holds a polygonal face set on top of IfcTessellatedFaceSet, made of three parts: a closed flag,
 * a collection of IfcIndexedPolygonalFace faces, and a collection of positive integers in pnIndex.
 * The annotated getters and setters store and return these references unchanged.
 * PolygonalFaceSetAccess is satisfied by getClosedFlag and getFaceList, which read the closed and
 * faces fields directly. pnIndex is reachable in this class only through getPnIndex.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.PolygonalFaceSetAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveInteger;

public class IfcPolygonalFaceSet extends IfcTessellatedFaceSet implements PolygonalFaceSetAccess {
    /**
     * Returned both by getClosed and by getClosedFlag, so a single setClosed call updates both
     * readers.
     */
    private IfcBoolean closed;
    private IfcCollection<IfcIndexedPolygonalFace> faces;
    /**
     * Elements are typed IfcPositiveInteger and are stored without any range check in this class.
     */
    private IfcCollection<IfcPositiveInteger> pnIndex;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getClosed")
    public final IfcBoolean getClosed() {
        return closed;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setClosed")
    public final void setClosed(IfcBoolean value) {
        closed = value;
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ElementType(value = IfcIndexedPolygonalFace.class)
    @ExposedName(value = "getFaces")
    public final IfcCollection<IfcIndexedPolygonalFace> getFaces() {
        return faces;
    }

    @AttributeOrder(value = 3)
    @Attribute()
    @ElementType(value = IfcIndexedPolygonalFace.class)
    @ExposedName(value = "setFaces")
    public final void setFaces(IfcCollection<IfcIndexedPolygonalFace> value) {
        faces = value;
    }

    @AttributeOrder(value = 4)
    @Attribute()
    @ElementType(value = IfcPositiveInteger.class)
    @ExposedName(value = "getPnIndex")
    public final IfcCollection<IfcPositiveInteger> getPnIndex() {
        return pnIndex;
    }

    @AttributeOrder(value = 5)
    @Attribute()
    @ElementType(value = IfcPositiveInteger.class)
    @ExposedName(value = "setPnIndex")
    public final void setPnIndex(IfcCollection<IfcPositiveInteger> value) {
        pnIndex = value;
    }

    @Override
    @AttributeOrder(value = 7)
    @ExposedName(value = "getClosedFromInterface_internalized")
    public final IfcBoolean getClosedFlag() {
        // Reads the field directly instead of calling getClosed, yet returns the same object
        // getClosed would. The result is null until setClosed is called.
        return closed;
    }

    @Override
    @AttributeOrder(value = 8)
    @ExposedName(value = "getFacesFromInterface_internalized")
    public final IfcCollection<IfcIndexedPolygonalFace> getFaceList() {
        // Hands out the stored collection itself rather than a copy. Changes made through the
        // returned object are therefore also visible through getFaces.
        return faces;
    }

}
