/*
 * Five change actions. valueOf throws IllegalArgumentException for any name that is not listed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcChangeActionEnum4X3 {

	ADDED,
	DELETED,
	MODIFIED,
	NOCHANGE,
	NOTDEFINED

}
