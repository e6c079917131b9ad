package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.IPreDefinedItem;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/** 
 Presentation item identified by a predefined name. 
*/
public class IfcPreDefinedItem
	extends IfcPresentationItem
	implements IPreDefinedItem
{
/** 
 Name by which the predefined named item will be identified 
*/
	private IfcLabel name;
	/**
	 * Returns null until setName is called. The setter stores whatever it is given, including
	 * null, without checks.
	 */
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
		name = value;
	}
	
}
