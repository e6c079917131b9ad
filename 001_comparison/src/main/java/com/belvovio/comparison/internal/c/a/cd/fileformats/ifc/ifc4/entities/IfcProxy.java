/*
 * Holds the two attributes a proxy product adds: an object type enum and a label tag. Each is
 * stored in a field with a getter and setter, and their AttributeOrder values run from 0 to 3. The
 * setters store what they receive without validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcObjectTypeEnum;

/** 
 A proxy product with an object type and a tag.
*/
public class IfcProxy extends IfcProduct
{
	/** 
	 Identifies the type of the IfcProxy object.
	*/
	private IfcObjectTypeEnum proxyType;
	/** 
	 Tag of the proxy.
	*/
	private IfcLabel tag;
	
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getProxyType")
	public final IfcObjectTypeEnum getProxyType ()
	{
		return proxyType;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setProxyType")
	public final void setProxyType (IfcObjectTypeEnum value)
	{
		proxyType = value;
	}
	
	/**
	 * The tag is independent of proxyType; either may be null while the other is set, since each
	 * setter touches only its own field.
	 */
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getTag")
	public final IfcLabel getTag ()
	{
		return tag;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setTag")
	public final void setTag (IfcLabel value)
	{
		tag = value;
	}
	
	
}
