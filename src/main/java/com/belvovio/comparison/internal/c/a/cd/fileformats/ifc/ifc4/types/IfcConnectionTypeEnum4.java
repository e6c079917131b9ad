/*
 * ATPATH, ATSTART, ATEND and NOTDEFINED; this enum has no USERDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcConnectionTypeEnum4
{
	ATPATH,
	ATSTART,
	ATEND,
	NOTDEFINED
}
