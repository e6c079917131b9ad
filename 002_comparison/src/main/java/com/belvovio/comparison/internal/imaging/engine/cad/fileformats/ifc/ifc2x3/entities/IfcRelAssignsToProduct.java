package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;

/**
*
* Assignment of multiple objects to a product.
*
*/
public class IfcRelAssignsToProduct extends IfcRelAssigns
{
    /**
    * Reference to the product to which the objects are assigned.
    *
    */
    private IfcProduct relatingProduct;

    /**
    * Reference to the product to which the objects are assigned.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getRelatingProduct")
    public final IfcProduct getRelatingProduct()
    {
        // Returns null until set. The related objects held by IfcRelAssigns are not checked
        // against this product.
        return relatingProduct;
    }
    /**
    * Reference to the product to which the objects are assigned.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setRelatingProduct")
    public final void setRelatingProduct(IfcProduct relatingProduct)
    {
        // A new product replaces the old reference, and nothing here updates the product side.
        this.relatingProduct = relatingProduct;
    }
}
