/*
 * Fixes seven constants; declared order gives CONTINUOUS ordinal 0 and NOTDEFINED ordinal 6.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTimeSeriesDataTypeEnum2X3
{ 
	CONTINUOUS,
	DISCRETE,
	DISCRETEBINARY,
	PIECEWISEBINARY,
	PIECEWISECONSTANT,
	PIECEWISECONTINUOUS,
	NOTDEFINED;
}
