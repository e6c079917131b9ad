package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcProductSelect;

/**
 * The assignment relationship assigns any one object to any one product.
 */
public class IfcRelAssignsToProduct extends IfcRelAssigns {
    /**
     * The product, or product type, to which the objects are assigned.
     */
    private IfcProductSelect relatingProduct;
    
    /**
     * The product, or product type, to which the objects are assigned.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingProduct")
    public final IfcProductSelect getRelatingProduct()
    {
		// Null until setRelatingProduct runs.
		return this.relatingProduct;
    }

	/**
	 * Indices restart at 0, overlapping the parent's 0 to 3.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingProduct")
	public final void setRelatingProduct(IfcProductSelect value)
    {
		// Stored as given, whether product or product type.
		this.relatingProduct = value;
    }
}
