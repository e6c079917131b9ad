/*
 * Lists project order record kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcProjectOrderRecordTypeEnum2X3
{
    CHANGE,
    MAINTENANCE,
    MOVE,
    PURCHASE,
    WORK,
    USERDEFINED,
    NOTDEFINED
}
