/*
 * Twelve bridge part kinds. Names with underscores, such as DECK_SEGMENT, must match exactly for
 * valueOf to find them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBridgePartTypeEnum4X3 {

	ABUTMENT,
	DECK,
	DECK_SEGMENT,
	FOUNDATION,
	PIER,
	PIER_SEGMENT,
	PYLON,
	SUBSTRUCTURE,
	SUPERSTRUCTURE,
	SURFACESTRUCTURE,
	USERDEFINED,
	NOTDEFINED

}
