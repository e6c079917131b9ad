/*
 * Project order record kinds: change, maintenance, move, purchase and work, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcProjectOrderRecordTypeEnum {
    CHANGE,
    MAINTENANCE,
    MOVE,
    PURCHASE,
    WORK,
    USERDEFINED,
    NOTDEFINED,
}
