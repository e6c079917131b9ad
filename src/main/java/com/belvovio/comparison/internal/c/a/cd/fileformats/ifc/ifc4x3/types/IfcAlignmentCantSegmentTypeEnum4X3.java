/*
 * Enumerates seven cant segment curve kinds, with no USERDEFINED or NOTDEFINED fallback.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAlignmentCantSegmentTypeEnum4X3 {
    BLOSSCURVE,
    CONSTANTCANT,
    COSINECURVE,
    HELMERTCURVE,
    LINEARTRANSITION,
    SINECURVE,
    VIENNESEBEND;
}
