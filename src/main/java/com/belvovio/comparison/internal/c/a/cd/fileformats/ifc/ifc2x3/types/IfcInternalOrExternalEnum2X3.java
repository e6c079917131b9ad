/*
 * Gives three choices: INTERNAL, EXTERNAL, or NOTDEFINED, with no user-defined constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcInternalOrExternalEnum2X3
{
	INTERNAL,
	EXTERNAL,
	NOTDEFINED
}
