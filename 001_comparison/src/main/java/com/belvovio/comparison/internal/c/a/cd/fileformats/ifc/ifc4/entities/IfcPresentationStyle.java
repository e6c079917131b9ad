/*
 * Names a presentation style through one optional label, held in a private field and reached by a
 * plain getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.IPresentationStyle;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcPresentationStyle extends IfcEntity implements IPresentationStyle
{
/** 
 Name by which the presentation style is identified. 
*/
	private IfcLabel name;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getName")
	public final IfcLabel getName()
	{
		return name;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setName")
	public final void setName(IfcLabel value)
	{
		// Stores the label as given, including null; nothing checks that names are unique.
		name = value;
	}
	
}
