/*
 * Names six load-group kinds; reordering them changes each constant's ordinal().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcLoadGroupTypeEnum2X3
{
	LOAD_GROUP,
	LOAD_CASE,
	LOAD_COMBINATION_GROUP,
	LOAD_COMBINATION,
	USERDEFINED,
	NOTDEFINED
}
