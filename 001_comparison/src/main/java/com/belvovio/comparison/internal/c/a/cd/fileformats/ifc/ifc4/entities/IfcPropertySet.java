/*
 * Gives a property set its member properties, stored as one collection field reached through
 * hasProperties and setProperties. The ElementType annotation on both accessors names IfcProperty
 * as the type of the collection's elements.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcCollection;

/** 
 A property set definition holding a collection of properties.
*/
public class IfcPropertySet extends IfcPropertySetDefinition
{
	/** 
	 The properties contained in this set.
	*/
	private IfcCollection<IfcProperty> properties;
	
	@AttributeOrder(0)
	@Attribute
	@ElementType(IfcProperty.class)
	@ExposedName("hasProperties")
	public final IfcCollection<IfcProperty> hasProperties ()
	{
		return properties;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ElementType(IfcProperty.class)
	@ExposedName("setProperties")
	public final void setProperties (IfcCollection<IfcProperty> value)
	{
		// Stores the caller's collection reference itself, so later changes made through that
		// reference show up in hasProperties; null is accepted.
		properties = value;
	}
	
}
