/*
 * Seven proxy kinds. valueOf throws IllegalArgumentException for any name that is not listed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBuildingElementProxyTypeEnum4X3 {

	COMPLEX,
	ELEMENT,
	PARTIAL,
	PROVISIONFORSPACE,
	PROVISIONFORVOID,
	USERDEFINED,
	NOTDEFINED

}
