/*
 * Holds a tabular property: a collection of defining values and a collection of defined values,
 * optional expression text, one unit for each value collection and the interpolation used between
 * entries. Each of these six attributes lives in its own field behind a getter and setter pair.
 * Their AttributeOrder values run from 0 to 11, with the getter before the setter. Both value
 * collections are marked with IfcValue as their element type. The setters store each reference as
 * given, null included, and nothing here checks one attribute against another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcCurveInterpolationEnum;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcValue;

/** 
 A simple property given as a table of defining and defined values.
*/
public class IfcPropertyTableValue extends IfcSimpleProperty
{
	/** 
	 The defining values of the table.
	*/
	private IfcCollection<IfcValue> definingValues;
	/** 
	 The defined values of the table.
	*/
	private IfcCollection<IfcValue> definedValues;
	/** 
	 Optional expression describing the table content.
	*/
	private IfcText expression;
	/** 
	 Unit of the defining values.
	*/
	private IfcUnit definingUnit;
	/** 
	 Unit of the defined values.
	*/
	private IfcUnit definedUnit;
	/** 
	 Interpolation used between table entries.
	*/
	private IfcCurveInterpolationEnum curveInterpolation;
	
	@AttributeOrder(0)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("getDefiningValues")
	public final IfcCollection<IfcValue> getDefiningValues ()
	{
		// Returns the same collection object that was passed to setDefiningValues, so changes made
		// through either reference are shared.
		return definingValues;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("setDefiningValues")
	public final void setDefiningValues (IfcCollection<IfcValue> value)
	{
		definingValues = value;
	}
	
	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("getDefinedValues")
	public final IfcCollection<IfcValue> getDefinedValues ()
	{
		return definedValues;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ElementType(IfcValue.class)
	@ExposedName("setDefinedValues")
	public final void setDefinedValues (IfcCollection<IfcValue> value)
	{
		// Stores the reference itself; getDefinedValues hands back this object unchanged, and the
		// defining collection is left untouched.
		definedValues = value;
	}
	
	@AttributeOrder(4)
	@Attribute
	@ExposedName("getExpression")
	public final IfcText getExpression ()
	{
		// The expression is plain text held beside the value collections; nothing here derives it
		// from them or them from it.
		return expression;
	}
	
	@AttributeOrder(5)
	@Attribute
	@ExposedName("setExpression")
	public final void setExpression (IfcText value)
	{
		expression = value;
	}
	
	@AttributeOrder(6)
	@Attribute
	@ExposedName("getDefiningUnit")
	public final IfcUnit getDefiningUnit ()
	{
		return definingUnit;
	}
	
	@AttributeOrder(7)
	@Attribute
	@ExposedName("setDefiningUnit")
	public final void setDefiningUnit (IfcUnit value)
	{
		definingUnit = value;
	}
	
	@AttributeOrder(8)
	@Attribute
	@ExposedName("getDefinedUnit")
	public final IfcUnit getDefinedUnit ()
	{
		return definedUnit;
	}
	
	@AttributeOrder(9)
	@Attribute
	@ExposedName("setDefinedUnit")
	public final void setDefinedUnit (IfcUnit value)
	{
		definedUnit = value;
	}
	
	/**
	 * The field has no initializer, so this returns null unless setCurveInterpolation has been
	 * called.
	 */
	@AttributeOrder(10)
	@Attribute
	@ExposedName("getCurveInterpolation")
	public final IfcCurveInterpolationEnum getCurveInterpolation ()
	{
		return curveInterpolation;
	}
	
	@AttributeOrder(11)
	@Attribute
	@ExposedName("setCurveInterpolation")
	public final void setCurveInterpolation (IfcCurveInterpolationEnum value)
	{
		curveInterpolation = value;
	}
	
}
