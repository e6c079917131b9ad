/*
 * Lists time series data kinds; ordinal() follows this declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTimeSeriesDataTypeEnum4X3{
CONTINUOUS,
DISCRETE,
DISCRETEBINARY,
PIECEWISEBINARY,
PIECEWISECONSTANT,
PIECEWISECONTINUOUS,
NOTDEFINED
}
