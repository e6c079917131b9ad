/*
 * Holds six attributes of a map conversion as plain fields: three length measures for eastings,
 * northings and orthogonal height, and three reals for the x-axis abscissa, the x-axis ordinate
 * and a scale. Each has a final getter and setter tagged @Attribute, with @AttributeOrder running
 * from 0 to 11 in declaration order and @ExposedName matching the Java name. No conversion is
 * computed here; values are stored and returned unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcMapConversion extends IfcCoordinateOperation
{
	private IfcLengthMeasure eastings;
	private IfcLengthMeasure northings;
	private IfcLengthMeasure orthogonalHeight;
	/**
	 * The abscissa and the ordinate are two independent reals. Setting one never adjusts the
	 * other, so any pairing between them is left to callers.
	 */
	private IfcReal xAxisAbscissa;
	private IfcReal xAxisOrdinate;
	/**
	 * Scale is null until set and the class supplies no default, so code that reads it must decide
	 * what an absent value means.
	 */
	private IfcReal scale;

	@AttributeOrder (0)
	@Attribute
	@ExposedName ("getEastings")
	public final IfcLengthMeasure getEastings()
	{
		return this.eastings;
	}

	@AttributeOrder (1)
	@Attribute
	@ExposedName ("setEastings")
	public final void setEastings(IfcLengthMeasure value)
	{
		this.eastings = value;
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getNorthings")
	public final IfcLengthMeasure getNorthings()
	{
		return this.northings;
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setNorthings")
	public final void setNorthings(IfcLengthMeasure value)
	{
		this.northings = value;
	}

	@AttributeOrder (4)
	@Attribute
	@ExposedName ("getOrthogonalHeight")
	public final IfcLengthMeasure getOrthogonalHeight()
	{
		return this.orthogonalHeight;
	}

	@AttributeOrder (5)
	@Attribute
	@ExposedName ("setOrthogonalHeight")
	public final void setOrthogonalHeight(IfcLengthMeasure value)
	{
		this.orthogonalHeight = value;
	}

	@AttributeOrder (6)
	@Attribute
	@ExposedName ("getXAxisAbscissa")
	public final IfcReal getXAxisAbscissa()
	{
		return this.xAxisAbscissa;
	}

	@AttributeOrder (7)
	@Attribute
	@ExposedName ("setXAxisAbscissa")
	public final void setXAxisAbscissa(IfcReal value)
	{
		this.xAxisAbscissa = value;
	}

	@AttributeOrder (8)
	@Attribute
	@ExposedName ("getXAxisOrdinate")
	public final IfcReal getXAxisOrdinate()
	{
		return this.xAxisOrdinate;
	}

	@AttributeOrder (9)
	@Attribute
	@ExposedName ("setXAxisOrdinate")
	public final void setXAxisOrdinate(IfcReal value)
	{
		this.xAxisOrdinate = value;
	}

	@AttributeOrder (10)
	@Attribute
	@ExposedName ("getScale")
	public final IfcReal getScale()
	{
		return this.scale;
	}

	@AttributeOrder (11)
	@Attribute
	@ExposedName ("setScale")
	public final void setScale(IfcReal value)
	{
		this.scale = value;
	}
}
