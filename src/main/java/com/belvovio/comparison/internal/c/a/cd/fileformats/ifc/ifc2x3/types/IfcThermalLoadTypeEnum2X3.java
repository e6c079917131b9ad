/*
 * Fixes four constants whose declared order sets ordinal(): SENSIBLE is 0 and NOTDEFINED is 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcThermalLoadTypeEnum2X3
{ 
	SENSIBLE,
	LATENT,
	RADIANT,
	NOTDEFINED;
}
