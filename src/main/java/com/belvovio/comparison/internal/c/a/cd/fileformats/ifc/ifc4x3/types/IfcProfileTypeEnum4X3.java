package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcProfileTypeEnum4X3
 Profile types: area or curve.
 */
public  enum IfcProfileTypeEnum4X3 {
    /**
     * There are only two values, AREA or CURVE, with no undefined fallback.
     */
    AREA,
    CURVE
}
