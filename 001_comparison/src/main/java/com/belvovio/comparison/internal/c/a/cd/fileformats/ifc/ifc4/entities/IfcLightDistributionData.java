/*
 * Stores one set of intensity samples for a light: a single main plane angle plus two collections,
 * one of secondary plane angles and one of luminous intensities. Each value is kept in a field
 * behind a final getter/setter pair. IfcLightIntensityDistribution holds a collection of these
 * objects, so a full distribution is made of several instances, each with its own main plane
 * angle.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.ElementType;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLuminousIntensityDistributionMeasure;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;

public class IfcLightDistributionData extends IfcEntity
{
	private IfcPlaneAngleMeasure mainPlaneAngle;
	/**
	 * Generic element types are erased at run time, so the ElementType annotation on this field's
	 * accessors names IfcPlaneAngleMeasure explicitly.
	 */
	private IfcCollection<IfcPlaneAngleMeasure> secondaryPlaneAngle;
	/**
	 * Nothing here ties this list's size to secondaryPlaneAngle. In the IFC schema the two lists
	 * pair by position, so secondary angles {0, 30, 60} take three intensity values.
	 */
	private IfcCollection<IfcLuminousIntensityDistributionMeasure> luminousIntensity;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getMainPlaneAngle")
    public final IfcPlaneAngleMeasure getMainPlaneAngle()
	{
		return this.mainPlaneAngle;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setMainPlaneAngle")
    public final void setMainPlaneAngle(IfcPlaneAngleMeasure value)
	{
		this.mainPlaneAngle = value;
	}

	@AttributeOrder(value = 2)
	@Attribute @ElementType(value = IfcPlaneAngleMeasure.class)
    @ExposedName(value = "getSecondaryPlaneAngle")
    public final IfcCollection<IfcPlaneAngleMeasure> getSecondaryPlaneAngle()
	{
		return this.secondaryPlaneAngle;
	}

	@AttributeOrder(value = 3)
	@Attribute @ElementType(value = IfcPlaneAngleMeasure.class)
    @ExposedName(value = "setSecondaryPlaneAngle")
    public final void setSecondaryPlaneAngle(IfcCollection<IfcPlaneAngleMeasure> value)
	{
		// The given collection itself is stored, not a copy, so later edits by the caller show
		// through the getter. A null argument leaves the attribute unset.
		this.secondaryPlaneAngle = value;
	}

	@AttributeOrder(value = 4)
	@Attribute @ElementType(value = IfcLuminousIntensityDistributionMeasure.class)
    @ExposedName(value = "getLuminousIntensity")
    public final IfcCollection<IfcLuminousIntensityDistributionMeasure> getLuminousIntensity()
	{
		return this.luminousIntensity;
	}

	@AttributeOrder(value = 5)
	@Attribute @ElementType(value = IfcLuminousIntensityDistributionMeasure.class)
    @ExposedName(value = "setLuminousIntensity")
    public final void setLuminousIntensity(
		IfcCollection<IfcLuminousIntensityDistributionMeasure> value)
	{
		this.luminousIntensity = value;
	}

}
