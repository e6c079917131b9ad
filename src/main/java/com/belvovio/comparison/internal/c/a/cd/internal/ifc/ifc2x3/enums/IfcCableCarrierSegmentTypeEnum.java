/*
 * Enumerates four cable carrier segment kinds, ladder, tray, trunking and conduit, plus
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCableCarrierSegmentTypeEnum
{
    CABLELADDERSEGMENT,
    CABLETRAYSEGMENT,
    CABLETRUNKINGSEGMENT,
    CONDUITSEGMENT,
    USERDEFINED,
    NOTDEFINED
}
