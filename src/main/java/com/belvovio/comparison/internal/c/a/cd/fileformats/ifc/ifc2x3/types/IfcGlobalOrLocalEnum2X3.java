/*
 * Offers two choices, global or local coordinates, with no undefined or user-defined constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcGlobalOrLocalEnum2X3
{
	GLOBAL_COORDS,
	LOCAL_COORDS
}
