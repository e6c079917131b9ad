package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcValue;

/** 
 A simple property holding a single value with an optional unit.
*/
public class IfcPropertySingleValue extends IfcSimpleProperty
{
	/** 
	 The nominal value of the property.
	*/
	private IfcValue nominalValue;
	/** 
	 The unit in which the value is expressed.
	*/
	private IfcUnit unit;
	
	/**
	 * Returns the stored value object itself. It is null until setNominalValue is called.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getNominalValue")
	public final IfcValue getNominalValue ()
	{
		return nominalValue;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setNominalValue")
	public final void setNominalValue (IfcValue value)
	{
		nominalValue = value;
	}
	
	/**
	 * Null when no unit was set, and the value is then kept without one. Nothing here converts
	 * between units.
	 */
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getUnit")
	public final IfcUnit getUnit ()
	{
		return unit;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setUnit")
	public final void setUnit (IfcUnit value)
	{
		unit = value;
	}
	
}
