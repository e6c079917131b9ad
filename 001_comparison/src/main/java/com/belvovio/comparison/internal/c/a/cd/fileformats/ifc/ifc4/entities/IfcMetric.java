/*
 * Extends a constraint with four metric attributes: a benchmark, a label for the value's source, a
 * data value and a reference path. Each field has one final getter and one setter. The order
 * indices run 0 to 7 in field order, getter before setter, and every exposed name equals its
 * method name. Setters assign without validation or copying, so a getter returns exactly the
 * reference last stored, or null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.libs.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.libs.cad.support.markers.Attribute;
import com.belvovio.comparison.internal.bundled.libs.cad.support.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcBenchmarkEnum;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.libs.cad.fileformats.ifc.ifc4.types.IfcMetricValueSelect;

public class IfcMetric extends IfcConstraint
{
  
	private IfcBenchmarkEnum benchmark;
  
	private IfcLabel valueSource;
  
	/**
	 * Typed by the select type rather than one concrete class; this class stores and returns the
	 * value without looking at it.
	 */
	private IfcMetricValueSelect dataValue;
  
	/**
	 * The reference type is used without an import, so it resolves within this same package,
	 * unlike the other attribute types here.
	 */
	private IfcReference referencePath;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getBenchmark")
	public final IfcBenchmarkEnum getBenchmark() 
	{
		return benchmark;
	}

	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setBenchmark")
	public final void setBenchmark(IfcBenchmarkEnum value) 
	{
		benchmark = value;
	}
  

	@AttributeOrder(index = 2)
	@Attribute
	@ExposedName(name = "getValueSource")
	public final IfcLabel getValueSource() 
	{
		return valueSource;
	}

	@AttributeOrder(index = 3)
	@Attribute
	@ExposedName(name = "setValueSource")
	public final void setValueSource(IfcLabel value) 
	{
		valueSource = value;
	}
  

	@AttributeOrder(index = 4)
	@Attribute
	@ExposedName(name = "getDataValue")
	public final IfcMetricValueSelect getDataValue() 
	{
		return dataValue;
	}

	@AttributeOrder(index = 5)
	@Attribute
	@ExposedName(name = "setDataValue")
	public final void setDataValue(IfcMetricValueSelect value) 
	{
		dataValue = value;
	}
  

	@AttributeOrder(index = 6)
	@Attribute
	@ExposedName(name = "getReferencePath")
	public final IfcReference getReferencePath() 
	{
		return referencePath;
	}

	@AttributeOrder(index = 7)
	@Attribute
	@ExposedName(name = "setReferencePath")
	public final void setReferencePath(IfcReference value) 
	{
		referencePath = value;
	}
}
