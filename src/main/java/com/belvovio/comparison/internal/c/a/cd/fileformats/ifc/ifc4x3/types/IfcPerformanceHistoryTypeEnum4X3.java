/*
 * Holds only two constants, USERDEFINED and NOTDEFINED, with no named kinds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcPerformanceHistoryTypeEnum4X3 {
    USERDEFINED,
    NOTDEFINED
}
