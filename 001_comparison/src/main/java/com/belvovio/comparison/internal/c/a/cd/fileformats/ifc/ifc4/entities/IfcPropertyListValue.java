package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcValue;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.ElementType;

/** 
 IfcPropertyListValue is the definition of a property defined as a support of list values.
*/
public class IfcPropertyListValue extends IfcSimpleProperty
{
	///	 
	///	 Defines a list of ordered values by a collection of value items.
	///	 
    private IfcCollection<IfcValue> listValues;
	///	 
	///	 Unit of measure of the property.
	///	 
    private IfcUnit unit;

	@AttributeOrder(0)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("getListValues")
	public final IfcCollection<IfcValue> getListValues()
	{
		return listValues;
	}

	@AttributeOrder(1)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("setListValues")
	public final void setListValues(IfcCollection<IfcValue> values)
	{
		// Stores the collection by reference, so changes the caller makes later remain visible.
		// Null is accepted.
		listValues = values;
	}

	@AttributeOrder(2)
	@Attribute
	@ExposedName("getUnit")
	public final IfcUnit getUnit()
	{
		return unit;
	}

	@AttributeOrder(3)
	@Attribute
	@ExposedName("setUnit")
	public final void setUnit(IfcUnit value)
	{
		// One unit covers every item in the list; there is no per-item unit.
		unit = value;
	}
}
