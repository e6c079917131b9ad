/*
 * Seven element part kinds. values() lists them in the order declared here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBuildingElementPartTypeEnum4X3 {

	APRON,
	ARMOURUNIT,
	INSULATION,
	PRECASTPANEL,
	SAFETYCAGE,
	USERDEFINED,
	NOTDEFINED

}
