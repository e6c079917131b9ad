/*
 * Lists products that are referenced by one spatial element, holding the products as a collection
 * and the spatial element as a single field. The product accessors take Order indexes 0 and 1 and
 * the structure accessors take 2 and 3, matching the field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.core.cad.runtime.ordering.Order;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.ItemType;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.metadata.Property;
import com.belvovio.comparison.internal.imaging.core.cad.runtime.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.ifc.IfcCollection;

public class IfcRelReferencedInSpatialStructure extends IfcRelConnects {
    /**
     * Items are typed as IfcProduct, which the ItemType annotations repeat for reflective code.
     * The getter exposes the stored collection itself rather than a copy, so changes made through
     * it alter this relationship.
     */
    private IfcCollection<IfcProduct> relatedElements;
    private IfcSpatialElement relatingStructure;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatedElements")
    @ItemType(type = IfcProduct.class)
    public final IfcCollection<IfcProduct> getRelatedElements() {
        return relatedElements;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatedElements")
    @ItemType(type = IfcProduct.class)
    public final void setRelatedElements(IfcCollection<IfcProduct> value) {
        relatedElements = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getRelatingStructure")
    public final IfcSpatialElement getRelatingStructure() {
        return relatingStructure;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setRelatingStructure")
    public final void setRelatingStructure(IfcSpatialElement value) {
        relatingStructure = value;
    }
}
