/*
 * Has exactly one constant, so NULL is its only non-null value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcNullStyle2X3
{
	NULL
}
