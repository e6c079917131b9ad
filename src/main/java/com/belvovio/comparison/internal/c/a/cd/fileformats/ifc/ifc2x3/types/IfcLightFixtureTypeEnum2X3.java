/*
 * Lists four light fixture kinds, the last two being USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcLightFixtureTypeEnum2X3
{
	POINTSOURCE,
	DIRECTIONSOURCE,
	USERDEFINED,
	NOTDEFINED
}
