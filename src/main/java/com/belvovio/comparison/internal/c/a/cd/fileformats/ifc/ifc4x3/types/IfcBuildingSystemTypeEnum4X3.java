/*
 * Eight system kinds. Inserting a new constant shifts the ordinals of every constant declared
 * after it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBuildingSystemTypeEnum4X3 {

	FENESTRATION,
	FOUNDATION,
	LOADBEARING,
	OUTERSHELL,
	SHADING,
	TRANSPORT,
	USERDEFINED,
	NOTDEFINED

}
