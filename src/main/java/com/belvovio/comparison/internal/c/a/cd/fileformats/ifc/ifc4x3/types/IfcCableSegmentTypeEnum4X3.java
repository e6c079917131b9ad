/*
 * Twelve segment kinds, with ordinals from 0 for BUSBARSEGMENT up to 11 for NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCableSegmentTypeEnum4X3 {

	BUSBARSEGMENT,
	CABLESEGMENT,
	CONDUCTORSEGMENT,
	CONTACTWIRESEGMENT,
	CORESEGMENT,
	FIBERSEGMENT,
	FIBERTUBE,
	OPTICALCABLESEGMENT,
	STITCHWIRE,
	WIREPAIRSEGMENT,
	USERDEFINED,
	NOTDEFINED

}
