/*
 * Nine segment kinds, with USERDEFINED and NOTDEFINED last. Adding a constant before those two
 * shifts their ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCableCarrierSegmentTypeEnum4X3 {

	CABLEBRACKET,
	CABLELADDERSEGMENT,
	CABLETRAYSEGMENT,
	CABLETRUNKINGSEGMENT,
	CATENARYWIRE,
	CONDUITSEGMENT,
	DROPPER,
	USERDEFINED,
	NOTDEFINED

}
