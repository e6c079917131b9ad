/*
 * Stores a directrix curve, a list of linear-axis placements and a list of cross-section profiles,
 * each behind a plain getter and setter with no checks. Unlike the sectioned spine it implements
 * no container interface, so its lists are reached only through these accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcSectionedSurface4X3 extends IfcSurface4X3
{
	private IfcCurve4X3 nlDirectrix;
	/**
	 * Both collection fields start null. Nothing here creates an empty list, so callers must
	 * handle a null result until a setter runs.
	 */
	private IfcCollection<IfcAxis2PlacementLinear4X3> fwCrossSectionPositions;
	private IfcCollection<IfcProfileDef4X3> fwCrossSections;

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 0)
	public final IfcCurve4X3 getDirectrix()
	{
		return this.nlDirectrix;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 1)
	public final void setDirectrix(IfcCurve4X3 value)
	{
		this.nlDirectrix = value;
	}

	/**
	 * Positions use IfcAxis2PlacementLinear4X3 rather than the 3D placements of the spine. Their
	 * accessors take order values 2 and 3, ahead of the profiles at 4 and 5.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcAxis2PlacementLinear4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 2)
	public final IfcCollection<IfcAxis2PlacementLinear4X3> getCrossSectionPositions()
	{
		return this.fwCrossSectionPositions;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcAxis2PlacementLinear4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 3)
	public final void setCrossSectionPositions(IfcCollection<IfcAxis2PlacementLinear4X3> value)
	{
		this.fwCrossSectionPositions = value;
	}

	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcProfileDef4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 4)
	public final IfcCollection<IfcProfileDef4X3> getCrossSections()
	{
		return this.fwCrossSections;
	}

	/**
	 * Stores the reference as given, null included.
	 */
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark
	@com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag(targetType = IfcProfileDef4X3.class)
	@com.belvovio.comparison.internal.ifc.entities.ModelMethod(order = 5)
	public final void setCrossSections(IfcCollection<IfcProfileDef4X3> value)
	{
		this.fwCrossSections = value;
	}
}
