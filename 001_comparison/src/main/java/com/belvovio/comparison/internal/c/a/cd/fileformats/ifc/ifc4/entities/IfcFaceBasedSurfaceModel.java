/*
 * Holds a surface model as a collection of connected face sets. The collection is exposed both as
 * the concrete collection and, through getFbsmFacesAsInterface, as ConnectedFaceSetAccess views
 * built by select. The field is read and written only through its accessors, which carry attribute
 * orders 2 and 3, after the interface method's order 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.ConnectedFaceSetAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.FaceBasedSurfaceAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.ElementType;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcSelectPredicate;

public class IfcFaceBasedSurfaceModel extends IfcGeometricRepresentationItem implements FaceBasedSurfaceAccess
 {

    /**
     * Null until setFbsmFaces stores a collection; getFbsmFacesAsInterface calls select on it, so
     * it must be set first.
     */
    private IfcCollection<IfcConnectedFaceSet> fbsmFaces;

    @Override
    @ExposedName(value = "getFbsmFacesFromInterface_internalized")
    @AttributeOrder(value = 0)
    public final IfcCollection<ConnectedFaceSetAccess> getFbsmFacesAsInterface(){
        // Each element goes through toInterface, which only upcasts it; invoke casts to
        // IfcConnectedFaceSet and throws ClassCastException for anything else.
        return this.getFbsmFaces().select(ConnectedFaceSetAccess.class, new IfcSelectPredicate() {
            @ExposedName(value = "invoke")
            public ConnectedFaceSetAccess toInterface(IfcConnectedFaceSet element) {
                return element;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object o) {
                return toInterface((IfcConnectedFaceSet) o);
            }
        });
    }

    @Attribute
    @AttributeOrder(value = 2)
    @ElementType(value = IfcConnectedFaceSet.class)
    @ExposedName(value = "getFbsmFaces")
    public final IfcCollection<IfcConnectedFaceSet> getFbsmFaces(){
        return fbsmFaces;
    }

    @Attribute
    @AttributeOrder(value = 3)
    @ElementType(value = IfcConnectedFaceSet.class)
    @ExposedName(value = "setFbsmFaces")
    public final void setFbsmFaces(IfcCollection<IfcConnectedFaceSet> value){
        fbsmFaces = value;
    }
}
