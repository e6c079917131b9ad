package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.lib.core.cad.fileformats.ifc.ifc4.types.IfcValue;
import com.belvovio.comparison.internal.lib.core.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.lib.core.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.lib.core.cad.meta.schema.Attribute;

/** 
 IfcPropertyBoundedValue is the definition of a property defined as a support of
 value and optional unit: a value range, thus a minimum and maximum value, but also
 a set point value and its unit of measure.
*/
public class IfcPropertyBoundedValue extends IfcSimpleProperty
{
	///	 
	///	 Upper bound value of the property, for example '1.5' of a range 1.2 to 1.5.
	///	 
    private IfcValue upperBoundValue;
	///	 
	///	 Lower bound value of the property, for example '1.2' of a range 1.2 to 1.5.
	///	 
    private IfcValue lowerBoundValue;
	///	 
	///	 Unit of measure of the property.
	///	 
    private IfcUnit unit;
	///	 
	///	 Set point value of the property, for example the housing of a manually-operated
	///	 thermostat.
	///	 
    private IfcValue setPointValue;

	/**
	 * All four attributes are independent and may stay null, and nothing here checks that the
	 * lower bound does not exceed the upper. AttributeOrder slots are: upper bound 0 and 1, lower
	 * bound 2 and 3, unit 4 and 5, set point 6 and 7.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getUpperBoundValue")
	public final IfcValue getUpperBoundValue()
	{
		return upperBoundValue;
	}

	@AttributeOrder(1)
	@Attribute
	@ExposedName("setUpperBoundValue")
	public final void setUpperBoundValue(IfcValue value)
	{
		// Stored as given. Setting one bound never changes the other bound or the set point.
		upperBoundValue = value;
	}

	@AttributeOrder(2)
	@Attribute
	@ExposedName("getLowerBoundValue")
	public final IfcValue getLowerBoundValue()
	{
		return lowerBoundValue;
	}

	@AttributeOrder(3)
	@Attribute
	@ExposedName("setLowerBoundValue")
	public final void setLowerBoundValue(IfcValue value)
	{
		lowerBoundValue = value;
	}

	@AttributeOrder(4)
	@Attribute
	@ExposedName("getUnit")
	public final IfcUnit getUnit()
	{
		return unit;
	}

	@AttributeOrder(5)
	@Attribute
	@ExposedName("setUnit")
	public final void setUnit(IfcUnit value)
	{
		unit = value;
	}

	@AttributeOrder(6)
	@Attribute
	@ExposedName("getSetPointValue")
	public final IfcValue getSetPointValue()
	{
		return setPointValue;
	}

	@AttributeOrder(7)
	@Attribute
	@ExposedName("setSetPointValue")
	public final void setSetPointValue(IfcValue value)
	{
		setPointValue = value;
	}
}
