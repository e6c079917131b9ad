/*
 * Separates cable and conductor segments, then adds USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCableSegmentTypeEnum
{
    CABLESEGMENT,
    CONDUCTORSEGMENT,
    USERDEFINED,
    NOTDEFINED
}
