/*
 * Plate kinds CURTAIN_PANEL and SHEET, followed by USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPlateTypeEnum {
    CURTAIN_PANEL,
    SHEET,
    USERDEFINED,
    NOTDEFINED,
}
