/*
 * Project order kinds, CHANGEORDER through WORKORDER, followed by USERDEFINED and NOTDEFINED
 * constants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcProjectOrderTypeEnum {
    CHANGEORDER,
    MAINTENANCEWORKORDER,
    MOVEORDER,
    PURCHASEORDER,
    WORKORDER,
    USERDEFINED,
    NOTDEFINED,
}
