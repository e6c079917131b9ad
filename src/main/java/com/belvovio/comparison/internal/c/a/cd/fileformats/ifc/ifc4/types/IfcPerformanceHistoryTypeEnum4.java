/*
 * Offers only USERDEFINED and NOTDEFINED, with no specific kinds listed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPerformanceHistoryTypeEnum4 {
    USERDEFINED,
    NOTDEFINED
}
