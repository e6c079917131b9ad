/*
 * Fifteen built system kinds. This list shares several names with the building system enum, but
 * its ordinals differ because of where those names sit.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBuiltSystemTypeEnum4X3 {

	EROSIONPREVENTION,
	FENESTRATION,
	FOUNDATION,
	LOADBEARING,
	MOORING,
	OUTERSHELL,
	PRESTRESSING,
	RAILWAYLINE,
	RAILWAYTRACK,
	REINFORCING,
	SHADING,
	TRACKCIRCUIT,
	TRANSPORT,
	USERDEFINED,
	NOTDEFINED

}
