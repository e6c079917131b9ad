/*
 * Ten bridge kinds, ending with USERDEFINED and NOTDEFINED. Reordering them changes their
 * ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBridgeTypeEnum4X3 {

	ARCHED,
	CABLE_STAYED,
	CANTILEVER,
	CULVERT,
	FRAMEWORK,
	GIRDER,
	SUSPENSION,
	TRUSS,
	USERDEFINED,
	NOTDEFINED

}
