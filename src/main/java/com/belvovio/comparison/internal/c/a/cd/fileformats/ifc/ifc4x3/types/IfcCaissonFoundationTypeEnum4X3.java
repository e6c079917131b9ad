/*
 * Four foundation kinds. Reordering them changes ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCaissonFoundationTypeEnum4X3 {

	CAISSON,
	WELL,
	USERDEFINED,
	NOTDEFINED

}
