/*
 * Seven column kinds. valueOf requires exact underscored names such as PIERSTEM_SEGMENT.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcColumnTypeEnum4X3 {

	COLUMN,
	PIERSTEM,
	PIERSTEM_SEGMENT,
	PILASTER,
	STANDCOLUMN,
	USERDEFINED,
	NOTDEFINED

}
