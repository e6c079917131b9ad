/*
 * Holds just USERDEFINED and NOTDEFINED; no specific cost item kinds are listed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcCostItemTypeEnum4
{
	USERDEFINED,
	NOTDEFINED
}
