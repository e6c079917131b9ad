/*
 * Fixes five constants whose declared order sets ordinal(): ACTUAL is 0 and NOTDEFINED is 4.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcWorkControlTypeEnum2X3
{ 
	ACTUAL,
	BASELINE,
	PLANNED,
	USERDEFINED,
	NOTDEFINED;
}
