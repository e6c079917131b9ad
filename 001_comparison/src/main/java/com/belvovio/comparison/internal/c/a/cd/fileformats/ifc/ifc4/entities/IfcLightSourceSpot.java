/*
 * Extends the positional light source with four attributes: a direction, a real exponent and two
 * positive plane angles. It follows its parent's pattern of one private field per attribute, with
 * a final getter and setter marked @Attribute and @ExposedName. It inherits position, radius and
 * the attenuation accessors unchanged, because those are final. Its @AttributeOrder values restart
 * at 0 instead of continuing after the inherited ones.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositivePlaneAngleMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcLightSourceSpot extends IfcLightSourcePositional
{
	/**
	 * Each field is null until its setter runs, and the setters accept null without any range
	 * check on the angle values.
	 */
	private IfcDirection orientation;
	private IfcReal concentrationExponent;
	private IfcPositivePlaneAngleMeasure spreadAngle;
	private IfcPositivePlaneAngleMeasure beamWidthAngle;

	@AttributeOrder (0)
	@Attribute
	@ExposedName ("getOrientation")
	public final IfcDirection getOrientation()
	{
		return this.orientation;
	}

	@AttributeOrder (1)
	@Attribute
	@ExposedName ("setOrientation")
	public final void setOrientation(IfcDirection value)
	{
		this.orientation = value;
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getConcentrationExponent")
	public final IfcReal getConcentrationExponent()
	{
		return this.concentrationExponent;
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setConcentrationExponent")
	public final void setConcentrationExponent(IfcReal value)
	{
		this.concentrationExponent = value;
	}

	@AttributeOrder (4)
	@Attribute
	@ExposedName ("getSpreadAngle")
	public final IfcPositivePlaneAngleMeasure getSpreadAngle()
	{
		return this.spreadAngle;
	}

	/**
	 * The angle setters store their value without comparing spread angle and beam width angle
	 * against each other.
	 */
	@AttributeOrder (5)
	@Attribute
	@ExposedName ("setSpreadAngle")
	public final void setSpreadAngle(IfcPositivePlaneAngleMeasure value)
	{
		this.spreadAngle = value;
	}

	@AttributeOrder (6)
	@Attribute
	@ExposedName ("getBeamWidthAngle")
	public final IfcPositivePlaneAngleMeasure getBeamWidthAngle()
	{
		return this.beamWidthAngle;
	}

	@AttributeOrder (7)
	@Attribute
	@ExposedName ("setBeamWidthAngle")
	public final void setBeamWidthAngle(IfcPositivePlaneAngleMeasure value)
	{
		this.beamWidthAngle = value;
	}
}
