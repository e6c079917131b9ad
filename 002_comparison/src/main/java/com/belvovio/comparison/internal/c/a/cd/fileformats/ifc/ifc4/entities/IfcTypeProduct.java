/*
 * Adds representation maps and a tag to a product type, stored as plain getter and setter pairs.
 * It also finds the IfcRelAssignsToProduct relations that name this type as their relating
 * product. The lookup stores nothing and queries the model each time it is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Deadline;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcTypeProduct extends IfcTypeObject {
    private IfcCollection<IfcRepresentationMap> representationMaps;
    private IfcLabel tag;

    @Order (a = 0)
    @Property
    @ItemType (a = IfcRepresentationMap.class)
    @Accessor (a = "getRepresentationMaps" )
    public final IfcCollection<IfcRepresentationMap> getRepresentationMaps() {
        // Returns the stored collection reference, or null before setRepresentationMaps runs.
        return this.representationMaps;
    }

    @Order (a = 1)
    @Property
    @ItemType (a = IfcRepresentationMap.class)
    @Accessor (a = "setRepresentationMaps" )
    public final void setRepresentationMaps(IfcCollection<IfcRepresentationMap> value) {
        this.representationMaps = value;
    }

    @Order (a = 2)
    @Property
    @Accessor (a = "getTag" )
    public final IfcLabel getTag() {
        return this.tag;
    }

    @Order (a = 3)
    @Property
    @Accessor (a = "setTag" )
    public final void setTag(IfcLabel value) {
        this.tag = value;
    }

    @Order (a = 4)
    @Deadline
    @Accessor (a = "getReferencedBy" )
    public final IfcCollection<IfcRelAssignsToProduct> getReferencedBy() {
        // The relating product is unwrapped with getValue before it is compared to this object
        // with equals; a null wrapper, or a null wrapped value, throws NullPointerException.
        return getModel().findAll(IfcRelAssignsToProduct.class, new IfcPredicate() {
            @Accessor (a = "invoke" )
            public boolean isRelatedToThisProduct(IfcRelAssignsToProduct e) {
                return e.getRelatingProduct().getValue().equals(IfcTypeProduct.this);
            }

            @Override
            @Accessor (a = "invoke" )
            public boolean invoke(Object o) {
                // Casts before delegating, so only IfcRelAssignsToProduct objects can pass without
                // a ClassCastException.
                return isRelatedToThisProduct((IfcRelAssignsToProduct) o);
            }
        });
    }
}
