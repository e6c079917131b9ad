/*
 * Lists three curve types A to C plus NOTDEFINED, with no user-defined constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcLightDistributionCurveEnum2X3
{
	TYPE_A,
	TYPE_B,
	TYPE_C,
	NOTDEFINED
}
