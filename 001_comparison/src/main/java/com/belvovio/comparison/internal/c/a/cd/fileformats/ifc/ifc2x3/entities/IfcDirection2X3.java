/*
 * Holds a direction as a collection of double ratios and exposes that same collection twice, as
 * its direction ratios and, through IfcValueList, as its values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.ifc.entities.IfcValueList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDirection(public)
 * 
 */
public class IfcDirection2X3 extends IfcGeometricRepresentationItem2X3 implements IfcValueList
{

	private IfcCollection<Double> directionRatios;

	/**
	 * Delegates to getDirectionRatios, so both getters return the same collection object and a
	 * change made through one is seen through the other.
	 */
	@Override
	@ModelMethod(order = 0)
	public final IfcCollection<Double> getValues()
	{
		return getDirectionRatios();
	}

	@MethodMark
	@MethodClassTag(targetType = double.class)
	@ModelMethod(order = 1)
	public final IfcCollection<Double> getDirectionRatios()
	{
		return directionRatios;
	}

	@MethodMark
	@MethodClassTag(targetType = double.class)
	@ModelMethod(order = 2)
	public final void setDirectionRatios(IfcCollection<Double> value)
	{
		this.directionRatios = value;
	}
}
