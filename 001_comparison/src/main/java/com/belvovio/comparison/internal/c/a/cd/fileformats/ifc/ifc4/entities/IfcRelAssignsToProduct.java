/*
 * Adds to IfcRelAssigns one relating product, typed by IfcProductSelect, through a final getter
 * and setter numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProductSelect;

/** 
 <summary> Represents <b>IfcRelAssignsToProduct</b> entity. </summary> 
*/
public class IfcRelAssignsToProduct extends IfcRelAssigns {
    private IfcProductSelect relatingProduct;

    /** 
     Gets Relating Product
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingProduct")
    public final IfcProductSelect getRelatingProduct() {
        return relatingProduct;
    }

    /** 
     Sets Relating Product
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingProduct")
    public final void setRelatingProduct(IfcProductSelect value) {
        // Replaces the reference as given; null is accepted and leaves the relating product unset,
        // as it is before the first call.
        relatingProduct = value;
    }
}
