/*
 * Models a face as a collection of face bounds plus a derived lookup of texture maps. The bounds
 * field is set and read through plain accessors. getBoundsAsInterface reads the bounds through
 * getBounds and re-types each one to the FaceBoundAccess view. hasTextureMaps searches the whole
 * model for maps that point back at this face. Nothing is cached, so each call to these two
 * computed methods does the work again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.FaceAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.FaceBoundAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Derived;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.ElementType;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcSelectPredicate;

public class IfcFace extends IfcTopologicalRepresentationItem implements FaceAccess
 {

    /**
     * Null until setBounds is called, and getBoundsAsInterface dereferences it, so the setter must
     * run first or that method throws NullPointerException.
     */
    private IfcCollection<IfcFaceBound> bounds;

    @Override
    @ExposedName(value = "getBoundsFromInterface_internalized")
    @AttributeOrder(value = 0)
    public final IfcCollection<FaceBoundAccess> getBoundsAsInterface(){
        // The predicate's toInterface is only an upcast, so each element passes through unchanged;
        // invoke casts its argument to IfcFaceBound, which throws ClassCastException for any other
        // element type.
        return this.getBounds().select(FaceBoundAccess.class, new IfcSelectPredicate() {
            @ExposedName(value = "invoke")
            public FaceBoundAccess toInterface(IfcFaceBound element) {
                return element;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object o) {
                return toInterface((IfcFaceBound) o);
            }
        });
    }

    @Attribute
    @AttributeOrder(value = 2)
    @ElementType(value = IfcFaceBound.class)
    @ExposedName(value = "getBounds")
    public final IfcCollection<IfcFaceBound> getBounds(){
        return bounds;
    }

    @Attribute
    @AttributeOrder(value = 3)
    @ElementType(value = IfcFaceBound.class)
    @ExposedName(value = "setBounds")
    public final void setBounds(IfcCollection<IfcFaceBound> value){
        bounds = value;
    }

    // All texture maps in the model that are mapped to this face.
    @Derived
    @AttributeOrder(value = 4)
    @ExposedName(value = "hasTextureMaps")
    public final IfcCollection<IfcTextureMap> hasTextureMaps(){
        // Each texture map's getMappedTo value is compared with this face by equals, so which maps
        // match depends on how that value's type defines equality.
        return this.getModel().findAll(IfcTextureMap.class, new IfcPredicate() {
            @ExposedName(value = "invoke")
            public boolean isMappedToThisFace(IfcTextureMap resourceEntity) {
                return resourceEntity.getMappedTo().equals(IfcFace.this);
            }

            @Override
            @ExposedName(value = "invoke")
            public boolean invoke(Object o) {
                return isMappedToThisFace((IfcTextureMap) o);
            }
        });
    }
}
