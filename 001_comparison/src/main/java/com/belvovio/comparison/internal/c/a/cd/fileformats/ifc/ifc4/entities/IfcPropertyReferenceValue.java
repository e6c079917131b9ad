/*
 * Holds the two attributes of a property whose value points at another object: a usage name and
 * the referenced object. Each attribute is kept in a plain field behind a getter and setter pair.
 * Annotations on each accessor give its place in the attribute order and the name it is exposed
 * under. The setters store the given value without checks, so null is kept as is.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcObjectReferenceSelect;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcText;

/** 
 A simple property whose value is a reference to another object.
*/
public class IfcPropertyReferenceValue extends IfcSimpleProperty
{
	/** 
	 Usage name of the referenced value.
	*/
	private IfcText usageName;
	/** 
	 The object referenced as the property value.
	*/
	private IfcObjectReferenceSelect propertyReference;
	
	/**
	 * Returns the usage name last stored by setUsageName, or null if nothing has been stored.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getUsageName")
	public final IfcText getUsageName ()
	{
		return usageName;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setUsageName")
	public final void setUsageName (IfcText value)
	{
		usageName = value;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ExposedName("getPropertyReference")
	public final IfcObjectReferenceSelect getPropertyReference ()
	{
		return propertyReference;
	}
	
	@AttributeOrder(4)
	@Attribute
	@ExposedName("setPropertyReference")
	public final void setPropertyReference (IfcObjectReferenceSelect value)
	{
		// Replaces any earlier reference; getPropertyReference returns exactly this object
		// afterwards.
		propertyReference = value;
	}
	
}
