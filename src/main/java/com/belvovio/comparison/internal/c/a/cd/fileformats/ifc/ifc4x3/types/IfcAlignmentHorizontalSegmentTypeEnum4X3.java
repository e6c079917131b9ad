/*
 * Lists nine horizontal segment geometry kinds alphabetically; the enum offers no USERDEFINED or
 * NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAlignmentHorizontalSegmentTypeEnum4X3 {
    BLOSSCURVE,
    CIRCULARARC,
    CLOTHOID,
    COSINECURVE,
    CUBIC,
    HELMERTCURVE,
    LINE,
    SINECURVE,
    VIENNESEBEND;
}
