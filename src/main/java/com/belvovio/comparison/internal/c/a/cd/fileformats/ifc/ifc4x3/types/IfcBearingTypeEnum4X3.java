/*
 * Ten bearing kinds. values() returns them in the declared order shown here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBearingTypeEnum4X3 {

	CYLINDRICAL,
	DISK,
	ELASTOMERIC,
	GUIDE,
	POT,
	ROCKER,
	ROLLER,
	SPHERICAL,
	USERDEFINED,
	NOTDEFINED

}
