/*
 * Relates a collection of products to one spatial element by storing each in a field with an
 * annotated getter and setter. The collection accessors take order numbers 0 and 1 and the spatial
 * element accessors 2 and 3, following field declaration order. Setters assign directly without
 * copying or null checks, and the getters return those same references.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
Relates a set of products to the spatial element that references them.
 */
public class IfcRelReferencedInSpatialStructure extends IfcRelConnects {
    private IfcCollection<IfcProduct> relatedElements;

    /**
     List of Type: IfcProduct
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcProduct.class)
    @ExposedName(value = "getRelatedElements")
    public final IfcCollection<IfcProduct> getRelatedElements() {
        return this.relatedElements;
    }

    /**
     List of Type: IfcProduct
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcProduct.class)
    @ExposedName(value = "setRelatedElements")
    public final void setRelatedElements(IfcCollection<IfcProduct> value) {
        this.relatedElements = value;
    }

    /**
     * Independent of the collection; replacing the structure leaves the related products
     * untouched.
     */
    private IfcSpatialElement relatingStructure;

    /**
     Type: IfcSpatialElement
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingStructure")
    public final IfcSpatialElement getRelatingStructure() {
        return this.relatingStructure;
    }

    /**
     Type: IfcSpatialElement
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingStructure")
    public final void setRelatingStructure(IfcSpatialElement value) {
        this.relatingStructure = value;
    }
}
