/*
 * Describes an interference between two elements together with its geometry, an identifier for its
 * kind and an implied-order flag, each in its own field. Five getter and setter pairs carry order
 * numbers 0 through 9, getter before setter, in field declaration order: relating element, related
 * element, geometry, type, flag. All members are single values, so no @ElementType appears.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;

/**
* Records which two elements interfere with each other, with the interference geometry and type.
*/
public class IfcRelInterferesElements extends IfcRelConnects
{
	/**
	 * Both element fields share the IfcElement type, so the class itself does not prevent the same
	 * element being stored on both sides.
	 */
	private IfcElement relatingElement;
	
	@AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingElement")
    public final IfcElement getRelatingElement()
    {
    	return this.relatingElement;
    }
    
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingElement")
    public final void setRelatingElement(IfcElement value)
    {
    	this.relatingElement = value;
    }
	
	private IfcElement relatedElement;
	
	@AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedElement")
    public final IfcElement getRelatedElement()
    {
    	return this.relatedElement;
    }
    
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedElement")
    public final void setRelatedElement(IfcElement value)
    {
    	this.relatedElement = value;
    }
	
	/**
	 * Left null until the setter runs; the getter does not build a default geometry.
	 */
	private IfcConnectionGeometry interferenceGeometry;
	
	@AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getInterferenceGeometry")
    public final IfcConnectionGeometry getInterferenceGeometry()
    {
    	return this.interferenceGeometry;
    }
    
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setInterferenceGeometry")
    public final void setInterferenceGeometry(IfcConnectionGeometry value)
    {
    	this.interferenceGeometry = value;
    }
	
	/**
	 * Stored as an identifier object rather than a string, and null until set.
	 */
	private IfcIdentifier interferenceType;
	
	@AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getInterferenceType")
    public final IfcIdentifier getInterferenceType()
    {
    	return this.interferenceType;
    }
    
    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setInterferenceType")
    public final void setInterferenceType(IfcIdentifier value)
    {
    	this.interferenceType = value;
    }
	
	/**
	 * Boxed Boolean, so it can hold true, false or null, and an unset field reads back as null
	 * rather than false.
	 */
	private Boolean impliedOrder;
	
	@AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getImpliedOrder")
    public final Boolean getImpliedOrder()
    {
    	return this.impliedOrder;
    }
    
    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setImpliedOrder")
    public final void setImpliedOrder(Boolean value)
    {
    	this.impliedOrder = value;
    }
}
