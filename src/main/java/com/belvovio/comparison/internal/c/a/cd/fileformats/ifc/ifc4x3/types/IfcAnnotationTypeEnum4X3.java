/*
 * Lists nine annotation kinds alphabetically, from CONTOURLINE to TEXT, closing with USERDEFINED
 * and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAnnotationTypeEnum4X3 {
    CONTOURLINE,
    DIMENSION,
    ISOBAR,
    ISOLUX,
    ISOTHERM,
    LEADER,
    SURVEY,
    SYMBOL,
    TEXT,
    USERDEFINED,
    NOTDEFINED;
}
