/*
 * Extends the inherited light-source attributes with data for a measured light. That data covers
 * its 3D placement, colour appearance and temperature, luminous flux, emission source kind, and
 * where its distribution data comes from. Each value is a plain field behind a final getter/setter
 * pair, numbered 0 through 11 in declaration order, with no validation and no derived values. The
 * last attribute is a select type, so its data may come from any type that
 * IfcLightDistributionDataSourceSelect admits.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLightDistributionDataSourceSelect;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLightEmissionSourceEnum;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLuminousFluxMeasure;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcThermodynamicTemperatureMeasure;

public class IfcLightSourceGoniometric extends IfcLightSource
{
	/**
	 * All six fields start as null, and a getter returns null until its setter has stored a value.
	 */
	private IfcAxis2Placement3D position;
	/**
	 * This is separate from the inherited lightColour field, so setting one leaves the other
	 * untouched.
	 */
	private IfcColourRgb colourAppearance;
	private IfcThermodynamicTemperatureMeasure colourTemperature;
	private IfcLuminousFluxMeasure luminousFlux;
	private IfcLightEmissionSourceEnum lightEmissionSource;
	/**
	 * The field is select-typed. The setter accepts any value of
	 * IfcLightDistributionDataSourceSelect and the getter returns it unchanged, so callers must
	 * check which alternative it holds before using it.
	 */
	private IfcLightDistributionDataSourceSelect lightDistributionDataSource;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPosition")
    public final IfcAxis2Placement3D getPosition()
	{
		return this.position;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setPosition")
    public final void setPosition(IfcAxis2Placement3D value)
	{
		this.position = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
    @ExposedName(value = "getColourAppearance")
    public final IfcColourRgb getColourAppearance()
	{
		return this.colourAppearance;
	}

	@AttributeOrder(value = 3)
	@Attribute
    @ExposedName(value = "setColourAppearance")
    public final void setColourAppearance(IfcColourRgb value)
	{
		this.colourAppearance = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
    @ExposedName(value = "getColourTemperature")
    public final IfcThermodynamicTemperatureMeasure getColourTemperature()
	{
		return this.colourTemperature;
	}

	@AttributeOrder(value = 5)
	@Attribute
    @ExposedName(value = "setColourTemperature")
    public final void setColourTemperature(
		IfcThermodynamicTemperatureMeasure value)
	{
		this.colourTemperature = value;
	}

	@AttributeOrder(value = 6)
	@Attribute
    @ExposedName(value = "getLuminousFlux")
    public final IfcLuminousFluxMeasure getLuminousFlux()
	{
		return this.luminousFlux;
	}

	@AttributeOrder(value = 7)
	@Attribute
    @ExposedName(value = "setLuminousFlux")
    public final void setLuminousFlux(IfcLuminousFluxMeasure value)
	{
		this.luminousFlux = value;
	}

	@AttributeOrder(value = 8)
	@Attribute
    @ExposedName(value = "getLightEmissionSource")
    public final IfcLightEmissionSourceEnum getLightEmissionSource()
	{
		return this.lightEmissionSource;
	}

	@AttributeOrder(value = 9)
	@Attribute
    @ExposedName(value = "setLightEmissionSource")
    public final void setLightEmissionSource(IfcLightEmissionSourceEnum value)
	{
		this.lightEmissionSource = value;
	}

	@AttributeOrder(value = 10)
	@Attribute
    @ExposedName(value = "getLightDistributionDataSource")
    public final IfcLightDistributionDataSourceSelect getLightDistributionDataSource()
	{
		return this.lightDistributionDataSource;
	}

	/**
	 * With two order numbers per attribute, this sixth attribute takes 10 for its getter and 11
	 * for this setter.
	 */
	@AttributeOrder(value = 11)
	@Attribute
    @ExposedName(value = "setLightDistributionDataSource")
    public final void setLightDistributionDataSource(
		IfcLightDistributionDataSourceSelect value)
	{
		this.lightDistributionDataSource = value;
	}

}
