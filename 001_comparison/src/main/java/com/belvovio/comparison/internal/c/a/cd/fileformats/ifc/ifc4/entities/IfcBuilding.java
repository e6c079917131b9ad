/*
 * Holds three values for a building: two length measures for elevations and a postal address
 * object. Each value sits behind a final getter and setter pair. The accessors carry order indexes
 * 0 to 5 with each getter first, so a getter sits at an even index and its setter at the next odd
 * one. Setters store the given reference without checks, and nothing here computes anything from
 * the values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.base.meta.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcBuilding extends IfcSpatialStructureElement
{
	/**
	 * Each of the three fields starts as null, and this class assigns them only in their setters.
	 */
	private IfcLengthMeasure elevationOfRefHeight;
	private IfcLengthMeasure elevationOfTerrain;
	private IfcPostalAddress buildingAddress;

	@AttributeOrder(index = 0)
	@Attribute
	@ExposedName(name = "getElevationOfRefHeight")
	public final IfcLengthMeasure getElevationOfRefHeight()
	{
		return elevationOfRefHeight;
	}
	
	@AttributeOrder(index = 1)
	@Attribute
	@ExposedName(name = "setElevationOfRefHeight")
	public final void setElevationOfRefHeight(IfcLengthMeasure value)
	{
		elevationOfRefHeight = value;
	}

	@AttributeOrder(index = 2)
	@Attribute
	@ExposedName(name = "getElevationOfTerrain")
	public final IfcLengthMeasure getElevationOfTerrain()
	{
		return elevationOfTerrain;
	}
	
	@AttributeOrder(index = 3)
	@Attribute
	@ExposedName(name = "setElevationOfTerrain")
	public final void setElevationOfTerrain(IfcLengthMeasure value)
	{
		elevationOfTerrain = value;
	}

	@AttributeOrder(index = 4)
	@Attribute
	@ExposedName(name = "getBuildingAddress")
	public final IfcPostalAddress getBuildingAddress()
	{
		return buildingAddress;
	}
	
	@AttributeOrder(index = 5)
	@Attribute
	@ExposedName(name = "setBuildingAddress")
	public final void setBuildingAddress(IfcPostalAddress value)
	{
		buildingAddress = value;
	}
}
