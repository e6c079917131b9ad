/*
 * Pairs one opening element with the element that fills it, using two plain fields behind
 * annotated getters and setters. Both ends are single references, so neither pair carries
 * @ElementType. Order numbers 0 to 3 place the opening pair before the filling element pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;

/**
* Relationship between an opening element and the building element that fills it.
*/
public class IfcRelFillsElement extends IfcRelConnects
{
	private IfcOpeningElement relatingOpeningElement;
	
	@AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingOpeningElement")
    public final IfcOpeningElement getRelatingOpeningElement()
    {
    	return this.relatingOpeningElement;
    }
    
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingOpeningElement")
    public final void setRelatingOpeningElement(IfcOpeningElement value)
    {
    	this.relatingOpeningElement = value;
    }
	
	/**
	 * Typed as the general element class, so any IfcElement subclass can be stored here whatever
	 * kind of opening is set.
	 */
	private IfcElement relatedBuildingElement;
	
	@AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedBuildingElement")
    public final IfcElement getRelatedBuildingElement()
    {
    	return this.relatedBuildingElement;
    }
    
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedBuildingElement")
    public final void setRelatedBuildingElement(IfcElement value)
    {
    	this.relatedBuildingElement = value;
    }
}
