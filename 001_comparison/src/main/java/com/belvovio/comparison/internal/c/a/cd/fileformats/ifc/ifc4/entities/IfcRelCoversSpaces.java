/*
 * Keeps the two ends of a space-covering relationship: a single space and a collection of
 * coverings. Each end sits in a field read and replaced through an annotated getter and setter.
 * Order numbers run 0 to 3, getter before setter, with the space pair first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
* Relates a space to the coverings attached to it.
*/
public class IfcRelCoversSpaces extends IfcRelConnects
{
	/**
	 * Starts as null and holds whatever reference the setter last received.
	 */
	private IfcSpace relatingSpace;
	
	@AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingSpace")
    public final IfcSpace getRelatingSpace()
    {
    	return this.relatingSpace;
    }
    
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingSpace")
    public final void setRelatingSpace(IfcSpace value)
    {
    	this.relatingSpace = value;
    }
	
	/**
	 * The getter hands back this same collection reference, so changes made through it are seen by
	 * this object.
	 */
	private IfcCollection<IfcCovering> relatedCoverings;
	
	@AttributeOrder(value = 2)
    @Attribute
	@ElementType(value=IfcCovering.class)
    @ExposedName(value = "getRelatedCoverings")
    public final IfcCollection<IfcCovering> getRelatedCoverings()
    {
    	return this.relatedCoverings;
    }
    
    @AttributeOrder(value = 3)
    @Attribute
	@ElementType(value=IfcCovering.class)
    @ExposedName(value = "setRelatedCoverings")
    public final void setRelatedCoverings(IfcCollection<IfcCovering>  value)
    {
    	this.relatedCoverings = value;
    }
}
