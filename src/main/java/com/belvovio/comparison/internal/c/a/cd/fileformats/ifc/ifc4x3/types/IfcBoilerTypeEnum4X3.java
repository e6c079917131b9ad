/*
 * Four boiler kinds. valueOf is case-sensitive, so "steam" does not match STEAM.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBoilerTypeEnum4X3 {

	STEAM,
	WATER,
	USERDEFINED,
	NOTDEFINED

}
