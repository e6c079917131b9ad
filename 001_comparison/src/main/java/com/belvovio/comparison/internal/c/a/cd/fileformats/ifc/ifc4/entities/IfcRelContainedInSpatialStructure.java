/*
 * Places a collection of products inside one spatial element, with many related products on one
 * side and a single relating structure on the other. The collection's getter and setter carry
 * ElementType(IfcProduct.class). Accessors run from AttributeOrder 0 to 3, collection first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.ElementType;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.IfcCollection;

/**
 * IfcRelContainedInSpatialStructure entity class from IFC schema.
 */
public class IfcRelContainedInSpatialStructure extends IfcRelConnects {
    /**
     * Kept by reference. An empty collection and a null field are distinct states, and null is the
     * default before setRelatedElements is called.
     */
    private IfcCollection<IfcProduct> relatedElements;
    /**
     * One IfcSpatialElement serves the whole collection. Setting it does not touch the products.
     */
    private IfcSpatialElement relatingStructure;

    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcProduct.class)
    @ExposedName(value = "getRelatedElements")
    public final IfcCollection<IfcProduct> getRelatedElements() {
        return relatedElements;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcProduct.class)
    @ExposedName(value = "setRelatedElements")
    public final void setRelatedElements(IfcCollection<IfcProduct> value) {
        relatedElements = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingStructure")
    public final IfcSpatialElement getRelatingStructure() {
        return relatingStructure;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingStructure")
    public final void setRelatingStructure(IfcSpatialElement value) {
        relatingStructure = value;
    }


}
