/*
 * Five chiller kinds, declared in the order values() returns them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcChillerTypeEnum4X3 {

	AIRCOOLED,
	HEATRECOVERY,
	WATERCOOLED,
	USERDEFINED,
	NOTDEFINED

}
