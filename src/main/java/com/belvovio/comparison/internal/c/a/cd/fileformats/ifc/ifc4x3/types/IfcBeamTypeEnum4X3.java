/*
 * Fourteen beam kinds in declaration order, so ordinals run from 0 for BEAM to 13 for NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBeamTypeEnum4X3 {

	BEAM,
	CORNICE,
	DIAPHRAGM,
	EDGEBEAM,
	GIRDER_SEGMENT,
	HATSTONE,
	HOLLOWCORE,
	JOIST,
	LINTEL,
	PIERCAP,
	SPANDREL,
	T_BEAM,
	USERDEFINED,
	NOTDEFINED

}
