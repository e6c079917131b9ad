package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Attributes with enumeration values
 */
public enum IfcCurveInterpolationEnum4
{
	/**
	 * NOTDEFINED is the only generic member; there is no USERDEFINED here.
	 */
	LINEAR,
	LOG_LINEAR,
	LOG_LOG,
	NOTDEFINED
}
