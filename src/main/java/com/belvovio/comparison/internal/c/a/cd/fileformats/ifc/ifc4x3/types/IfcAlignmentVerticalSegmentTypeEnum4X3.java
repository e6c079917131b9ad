/*
 * Enumerates four vertical segment kinds, with no USERDEFINED or NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAlignmentVerticalSegmentTypeEnum4X3 {
    CIRCULARARC,
    CLOTHOID,
    CONSTANTGRADIENT,
    PARABOLICARC;
}
