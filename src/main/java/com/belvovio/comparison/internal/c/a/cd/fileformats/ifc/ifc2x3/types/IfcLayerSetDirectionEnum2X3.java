/*
 * Names three axes, AXIS1 to AXIS3, with no undefined or user-defined constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcLayerSetDirectionEnum2X3
{
	AXIS1,
	AXIS2,
	AXIS3
}
