/*
 * An abstract base holding the attributes that light sources share: a name, an IfcColourRgb light
 * colour, and ambient and overall intensities as IfcNormalisedRatioMeasure values. Each is kept in
 * a field with a final getter/setter pair. The directional and goniometric classes extend it with
 * their own attributes and number their AttributeOrder from 0 again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.libs.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.external.libs.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.external.libs.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.external.libs.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;

/**
 * Being abstract, it is only created through subclasses such as IfcLightSourceDirectional and
 * IfcLightSourceGoniometric. Its final accessors stop subclasses from changing how these
 * attributes are read or written.
 */
public abstract class IfcLightSource extends IfcGeometricRepresentationItem
{
	private IfcLabel name;
	private IfcColourRgb lightColour;
	/**
	 * The value is stored as given, and any range the ratio type implies is not checked by this
	 * setter.
	 */
	private IfcNormalisedRatioMeasure ambientIntensity;
	private IfcNormalisedRatioMeasure intensity;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getName")
    public final IfcLabel getName()
	{
		return this.name;
	}

	@AttributeOrder(value = 1)
	@Attribute
    @ExposedName(value = "setName")
    public final void setName(IfcLabel value)
	{
		this.name = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
    @ExposedName(value = "getLightColour")
    public final IfcColourRgb getLightColour()
	{
		return this.lightColour;
	}

	@AttributeOrder(value = 3)
	@Attribute
    @ExposedName(value = "setLightColour")
    public final void setLightColour(IfcColourRgb value)
	{
		this.lightColour = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
    @ExposedName(value = "getAmbientIntensity")
    public final IfcNormalisedRatioMeasure getAmbientIntensity()
	{
		return this.ambientIntensity;
	}

	@AttributeOrder(value = 5)
	@Attribute
    @ExposedName(value = "setAmbientIntensity")
    public final void setAmbientIntensity(IfcNormalisedRatioMeasure value)
	{
		this.ambientIntensity = value;
	}

	@AttributeOrder(value = 6)
	@Attribute
    @ExposedName(value = "getIntensity")
    public final IfcNormalisedRatioMeasure getIntensity()
	{
		return this.intensity;
	}

	@AttributeOrder(value = 7)
	@Attribute
    @ExposedName(value = "setIntensity")
    public final void setIntensity(IfcNormalisedRatioMeasure value)
	{
		this.intensity = value;
	}

}
