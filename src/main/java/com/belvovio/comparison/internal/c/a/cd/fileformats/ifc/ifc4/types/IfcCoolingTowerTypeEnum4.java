/*
 * Five constants: three draft kinds, one natural and two mechanical, then USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes consistent values
 */
public enum IfcCoolingTowerTypeEnum4
{
	NATURALDRAFT,
	MECHANICALINDUCEDDRAFT,
	MECHANICALFORCEDDRAFT,
	USERDEFINED,
	NOTDEFINED
}
