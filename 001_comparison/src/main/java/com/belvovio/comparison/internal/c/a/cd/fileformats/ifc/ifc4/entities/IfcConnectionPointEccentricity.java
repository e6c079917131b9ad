/*
 * Records a connection point's eccentricity as three independent length measures along X, Y and Z,
 * each an IfcLengthMeasure field behind a getter and setter. The AttributeOrder numbers run from 0
 * to 5, pairing getter and setter for each axis in X, Y, Z order. Nothing combines or validates
 * the three values. Each is stored as given and stays null until its setter runs, so setting only
 * X leaves Y and Z null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcConnectionPointEccentricity extends IfcConnectionPointGeometry
{
	@AttributeOrder(0)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getEccentricityInX")
	public final IfcLengthMeasure getEccentricityInX()
	{
		return this.eccentricityInX;
	}
	
	@AttributeOrder(1)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setEccentricityInX")
	public final void setEccentricityInX(IfcLengthMeasure value)
	{
		this.eccentricityInX = value;
	}
	private IfcLengthMeasure eccentricityInX;
	
	@AttributeOrder(2)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getEccentricityInY")
	public final IfcLengthMeasure getEccentricityInY()
	{
		return this.eccentricityInY;
	}
	
	@AttributeOrder(3)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setEccentricityInY")
	public final void setEccentricityInY(IfcLengthMeasure value)
	{
		this.eccentricityInY = value;
	}
	private IfcLengthMeasure eccentricityInY;
	
	@AttributeOrder(4)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getEccentricityInZ")
	public final IfcLengthMeasure getEccentricityInZ()
	{
		return this.eccentricityInZ;
	}
	
	@AttributeOrder(5)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setEccentricityInZ")
	public final void setEccentricityInZ(IfcLengthMeasure value)
	{
		this.eccentricityInZ = value;
	}
	/**
	 * Follows the same pattern as the X and Y fields. A reader that needs a full offset must
	 * handle each axis being null on its own.
	 */
	private IfcLengthMeasure eccentricityInZ;
}
