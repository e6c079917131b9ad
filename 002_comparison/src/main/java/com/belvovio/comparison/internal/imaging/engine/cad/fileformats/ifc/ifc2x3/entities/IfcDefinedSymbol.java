/*
 * Pairs a symbol definition, held as a select type, with a 2D transformation operator named
 * target; both are plain references exposed through getter and setter pairs ordered 0 to 3.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcDefinedSymbolSelect;

public class IfcDefinedSymbol extends IfcGeometricRepresentationItem
{
	/**
	 * Any IfcDefinedSymbolSelect value is accepted with no check, and null is stored as given.
	 */
	private IfcDefinedSymbolSelect definition;

	@Order(value = 0)
	@Property
	@Accessor(value = "getDefinition")
	public final IfcDefinedSymbolSelect getDefinition()
	{
		return definition;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setDefinition")
	public final void setDefinition(IfcDefinedSymbolSelect value)
	{
		definition = value;
	}

	/**
	 * Stays null until setTarget is called, whether or not a definition is set.
	 */
	private IfcCartesianTransformationOperator2D target;

	@Order(value = 2)
	@Property
	@Accessor(value = "getTarget")
	public final IfcCartesianTransformationOperator2D getTarget()
	{
		return target;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setTarget")
	public final void setTarget(IfcCartesianTransformationOperator2D value)
	{
		target = value;
	}
}
