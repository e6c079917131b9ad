/*
 * Lists order kinds from CHANGEORDER to WORKORDER, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcProjectOrderTypeEnum4 {
    CHANGEORDER,
    MAINTENANCEWORKORDER,
    MOVEORDER,
    PURCHASEORDER,
    WORKORDER,
    USERDEFINED,
    NOTDEFINED
}
