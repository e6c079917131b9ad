/*
 * Links a symbol definition to a 2D Cartesian transformation operator as an extension of
 * IfcGeometricRepresentationItem2X3. Both references are stored exactly as passed to their setters
 * and returned as is, so callers that share one operator instance between symbols also share any
 * change made to it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcDefinedSymbolSelect2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDefinedSymbol(public)
 * 
 */
public class IfcDefinedSymbol2X3 extends IfcGeometricRepresentationItem2X3
{

	private IfcDefinedSymbolSelect2X3 definition;
	/**
	 * Null until setTarget is called.
	 */
	private IfcCartesianTransformationOperator2D2X3 target;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcDefinedSymbolSelect2X3 getDefinition()
	{
		return definition;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setDefinition(IfcDefinedSymbolSelect2X3 value)
	{
		this.definition = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcCartesianTransformationOperator2D2X3 getTarget()
	{
		return target;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setTarget(IfcCartesianTransformationOperator2D2X3 value)
	{
		this.target = value;
	}
}
