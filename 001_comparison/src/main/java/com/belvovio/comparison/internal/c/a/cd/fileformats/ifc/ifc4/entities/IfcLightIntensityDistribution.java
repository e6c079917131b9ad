/*
 * Describes a light's intensity distribution as a curve kind from IfcLightDistributionCurveEnum
 * together with a collection of IfcLightDistributionData entries. Each is stored in a field behind
 * a final getter/setter pair, with no derived values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.ElementType;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLightDistributionCurveEnum;

public class IfcLightIntensityDistribution extends IfcEntity
{
	private IfcLightDistributionCurveEnum lightDistributionCurve;
	/**
	 * ElementType on the accessors records IfcLightDistributionData as the element class. The
	 * field is null, not an empty collection, until setDistributionData runs.
	 */
	private IfcCollection<IfcLightDistributionData> distributionData;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getLightDistributionCurve")
    public final IfcLightDistributionCurveEnum getLightDistributionCurve()
	{
		return this.lightDistributionCurve;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setLightDistributionCurve")
    public final void setLightDistributionCurve(IfcLightDistributionCurveEnum value)
	{
		this.lightDistributionCurve = value;
	}

	@AttributeOrder(value = 2)
	@Attribute @ElementType(value = IfcLightDistributionData.class)
    @ExposedName(value = "getDistributionData")
    public final IfcCollection<IfcLightDistributionData> getDistributionData()
	{
		return this.distributionData;
	}

	@AttributeOrder(value = 3)
	@Attribute @ElementType(value = IfcLightDistributionData.class)
    @ExposedName(value = "setDistributionData")
    public final void setDistributionData(
		IfcCollection<IfcLightDistributionData> value)
	{
		// Keeps the caller's collection itself, so entries added to it afterwards appear in the
		// getter's result without another set.
		this.distributionData = value;
	}

}
