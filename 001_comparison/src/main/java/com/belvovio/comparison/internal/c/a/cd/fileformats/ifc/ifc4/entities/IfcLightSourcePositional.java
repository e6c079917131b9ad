/*
 * Holds the five attributes a positional light source adds to IfcLightSource: a point, a positive
 * length and three real-valued attenuation terms. Each attribute is a private field with a final
 * getter and setter pair. Each accessor carries @Attribute, an @ExposedName equal to its Java
 * name, and an @AttributeOrder that counts up from 0 in declaration order, with the getter before
 * the setter. No accessor checks or derives anything, so fields read as null until set and the
 * class needs no particular call order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcLightSourcePositional extends IfcLightSource
{
	/**
	 * All five fields start null and nothing here fills them, so code reading a freshly built
	 * instance must handle null for each one.
	 */
	private IfcCartesianPoint position;
	private IfcPositiveLengthMeasure radius;
	private IfcReal constantAttenuation;
	private IfcReal distanceAttenuation;
	private IfcReal quadricAttenuation;

	@AttributeOrder (0)
	@Attribute
	@ExposedName ("getPosition")
	public final IfcCartesianPoint getPosition()
	{
		return this.position;
	}

	/**
	 * Stores the given reference as is, null included, so later changes made through that same
	 * object show through getPosition.
	 */
	@AttributeOrder (1)
	@Attribute
	@ExposedName ("setPosition")
	public final void setPosition(IfcCartesianPoint value)
	{
		this.position = value;
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getRadius")
	public final IfcPositiveLengthMeasure getRadius()
	{
		return this.radius;
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setRadius")
	public final void setRadius(IfcPositiveLengthMeasure value)
	{
		this.radius = value;
	}

	@AttributeOrder (4)
	@Attribute
	@ExposedName ("getConstantAttenuation")
	public final IfcReal getConstantAttenuation()
	{
		return this.constantAttenuation;
	}

	@AttributeOrder (5)
	@Attribute
	@ExposedName ("setConstantAttenuation")
	public final void setConstantAttenuation(IfcReal value)
	{
		this.constantAttenuation = value;
	}

	@AttributeOrder (6)
	@Attribute
	@ExposedName ("getDistanceAttenuation")
	public final IfcReal getDistanceAttenuation()
	{
		return this.distanceAttenuation;
	}

	@AttributeOrder (7)
	@Attribute
	@ExposedName ("setDistanceAttenuation")
	public final void setDistanceAttenuation(IfcReal value)
	{
		this.distanceAttenuation = value;
	}

	@AttributeOrder (8)
	@Attribute
	@ExposedName ("getQuadricAttenuation")
	public final IfcReal getQuadricAttenuation()
	{
		return this.quadricAttenuation;
	}

	@AttributeOrder (9)
	@Attribute
	@ExposedName ("setQuadricAttenuation")
	public final void setQuadricAttenuation(IfcReal value)
	{
		this.quadricAttenuation = value;
	}
}
