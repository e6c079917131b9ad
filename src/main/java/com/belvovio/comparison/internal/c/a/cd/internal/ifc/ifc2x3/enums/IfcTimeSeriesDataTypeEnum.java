/*
 * Six time series data kinds, CONTINUOUS through PIECEWISECONTINUOUS, plus NOTDEFINED and no
 * USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTimeSeriesDataTypeEnum {
    CONTINUOUS,
    DISCRETE,
    DISCRETEBINARY,
    PIECEWISEBINARY,
    PIECEWISECONSTANT,
    PIECEWISECONTINUOUS,
    NOTDEFINED,
}
