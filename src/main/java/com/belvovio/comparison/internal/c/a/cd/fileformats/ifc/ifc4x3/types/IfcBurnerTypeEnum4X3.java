/*
 * Only two constants, USERDEFINED at ordinal 0 and NOTDEFINED at ordinal 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcBurnerTypeEnum4X3 {

	USERDEFINED,
	NOTDEFINED

}
