/*
 * Wraps a currency label as the only attribute of a monetary unit entity, which derives directly
 * from the base entity class. The getter and setter are final, ordered 0 and 1, and exposed under
 * their own method names. The label stays null until it is set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcMonetaryUnit extends IfcEntity
{
  
	private IfcLabel currency;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getCurrency")
	public final IfcLabel getCurrency() 
	{
		return currency;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setCurrency")
	public final void setCurrency(IfcLabel value) 
	{
		currency = value;
	}
}
