/*
 * Eight fitting kinds. valueOf matches these names exactly and is case-sensitive.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCableFittingTypeEnum4X3 {

	CONNECTOR,
	ENTRY,
	EXIT,
	FANOUT,
	JUNCTION,
	TRANSITION,
	USERDEFINED,
	NOTDEFINED

}
