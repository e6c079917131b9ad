/*
 * Lists seven constants in fixed order; reordering them changes their ordinal() and values()
 * positions.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcTimeSeriesDataTypeEnum4 {

    CONTINUOUS,
    DISCRETE,
    DISCRETEBINARY,
    PIECEWISEBINARY,
    PIECEWISECONSTANT,
    PIECEWISECONTINUOUS,
    NOTDEFINED;
}
