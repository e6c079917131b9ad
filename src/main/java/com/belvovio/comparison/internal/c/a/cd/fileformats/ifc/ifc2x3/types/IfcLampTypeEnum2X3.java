/*
 * Lists eight lamp kinds, six specific ones followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcLampTypeEnum2X3
{
	COMPACTFLUORESCENT,
	FLUORESCENT,
	HIGHPRESSUREMERCURY,
	HIGHPRESSURESODIUM,
	METALHALIDE,
	TUNGSTENFILAMENT,
	USERDEFINED,
	NOTDEFINED
}
